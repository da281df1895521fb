/*
 * Connects the certification fragment to its layout. The constructor looks up each required view
 * inside source, stores it in the matching field of target, and gives fourteen of them a
 * debouncing click listener that forwards to the fragment's onViewClicked. Each of those fourteen
 * clickable views is also kept in a field of this binding so unbind can later detach its listener.
 * unbind may run once after the constructor; it clears every bound field of target, removes the
 * listeners and drops the stored views.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 个人认证 视图绑定
 */
public class CertificationFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields this binding fills. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private CertificationFragment target;
    /**
     * Views that received a click listener, kept only so unbind can remove it; each is the same
     * object as the matching field on target.
     */
    private View takePictureView;
    private View againView, saveView;
    private View frontCancelView;
    private View frontLookView;
    private View takeFrontView;
    private View takeBackView;
    private View backCancelView;
    private View backLookView;
    private View submitView;
    private View nextView, reCertificationView;
    private View rightAwayView;
    private View selectView;

    /**
     * source must be the inflated root of the fragment's layout. If any id below is absent,
     * Utils.findRequiredView throws an IllegalStateException whose message includes the quoted
     * description, so binding fails right away instead of leaving a null field.
     */
    public CertificationFragment_ViewBinding(CertificationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the checked cast in one call; a view of
        // another class under this id makes it throw, naming the field.
        target.flCamera = Utils.findRequiredViewAsType(source, R.id.fl_camera, "field 'flCamera'", FrameLayout.class);
        // Clickable views are first found as plain View so the one object can be cast for the
        // field, stored for unbind and given the listener.
        View btTakePictureView = Utils.findRequiredView(source, R.id.bt_take_picture, "field 'btTakePicture' and method 'onViewClicked'");
        // castView checks the found view against Button and throws if the layout declares a
        // different class at bt_take_picture.
        target.btTakePicture = Utils.castView(btTakePictureView, R.id.bt_take_picture, "field 'btTakePicture'", Button.class);
        // The local variable goes out of scope when the constructor returns, so this field is what
        // lets unbind reach the same view later.
        takePictureView = btTakePictureView;
        // The debouncing listener drops a second click that arrives before it re-enables itself on
        // the main thread, so a quick double tap runs the handler once.
        btTakePictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                // Only this listener calls the no-argument onViewClicked, so the fragment is not
                // told which view was tapped here; every other listener passes the view.
                target.onViewClicked();
            }
        });
        View btAgainView = Utils.findRequiredView(source, R.id.bt_again, "field 'btAgain' and method 'onViewClicked'");
        target.btAgain = Utils.castView(btAgainView, R.id.bt_again, "field 'btAgain'", Button.class);
        againView = btAgainView;
        btAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                // som is the tapped view itself, here btAgainView, so the fragment's shared
                // onViewClicked(View) receives which button fired.
                target.onViewClicked(som);
            }
        });
        View btSaveView = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
        target.btSave = Utils.castView(btSaveView, R.id.bt_save, "field 'btSave'", Button.class);
        saveView = btSaveView;
        btSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        target.rlTakeFace = Utils.findRequiredViewAsType(source, R.id.rl_take_face, "field 'rlTakeFace'", RelativeLayout.class);
        target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
        View btFrontCancelView = Utils.findRequiredView(source, R.id.bt_front_cancel, "field 'btFrontCancel' and method 'onViewClicked'");
        // Cast to ImageView, not Button: any View subclass can be bound this way as long as the
        // class given matches the element in the layout.
        target.btFrontCancel = Utils.castView(btFrontCancelView, R.id.bt_front_cancel, "field 'btFrontCancel'", ImageView.class);
        frontCancelView = btFrontCancelView;
        btFrontCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        View btFrontLookView = Utils.findRequiredView(source, R.id.bt_front_look, "field 'btFrontLook' and method 'onViewClicked'");
        // A whole RelativeLayout is made clickable; its listener fires for taps inside it that no
        // clickable child consumes.
        target.btFrontLook = Utils.castView(btFrontLookView, R.id.bt_front_look, "field 'btFrontLook'", RelativeLayout.class);
        frontLookView = btFrontLookView;
        btFrontLookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        target.imgCardFront = Utils.findRequiredViewAsType(source, R.id.img_card_front, "field 'imgCardFront'", ImageView.class);
        target.imgCardFrontTag = Utils.findRequiredViewAsType(source, R.id.img_card_front_tag, "field 'imgCardFrontTag'", ImageView.class);
        View btTakeFrontView = Utils.findRequiredView(source, R.id.bt_take_front, "field 'btTakeFront' and method 'onViewClicked'");
        target.btTakeFront = Utils.castView(btTakeFrontView, R.id.bt_take_front, "field 'btTakeFront'", RelativeLayout.class);
        takeFrontView = btTakeFrontView;
        btTakeFrontView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        target.imgCardBack = Utils.findRequiredViewAsType(source, R.id.img_card_back, "field 'imgCardBack'", ImageView.class);
        target.imgCardBackTag = Utils.findRequiredViewAsType(source, R.id.img_card_back_tag, "field 'imgCardBackTag'", ImageView.class);
        View btTakeBackView = Utils.findRequiredView(source, R.id.bt_take_back, "field 'btTakeBack' and method 'onViewClicked'");
        target.btTakeBack = Utils.castView(btTakeBackView, R.id.bt_take_back, "field 'btTakeBack'", RelativeLayout.class);
        takeBackView = btTakeBackView;
        btTakeBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        View btBackCancelView = Utils.findRequiredView(source, R.id.bt_back_cancel, "field 'btBackCancel' and method 'onViewClicked'");
        target.btBackCancel = Utils.castView(btBackCancelView, R.id.bt_back_cancel, "field 'btBackCancel'", ImageView.class);
        backCancelView = btBackCancelView;
        btBackCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        View btBackLookView = Utils.findRequiredView(source, R.id.bt_back_look, "field 'btBackLook' and method 'onViewClicked'");
        target.btBackLook = Utils.castView(btBackLookView, R.id.bt_back_look, "field 'btBackLook'", RelativeLayout.class);
        backLookView = btBackLookView;
        btBackLookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        View btSubmitView = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(btSubmitView, R.id.bt_submit, "field 'btSubmit'", Button.class);
        submitView = btSubmitView;
        btSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        target.rlIdCard = Utils.findRequiredViewAsType(source, R.id.rl_id_card, "field 'rlIdCard'", RelativeLayout.class);
        // The two EditText fields only get a field assignment; no listener is attached to them in
        // this binding.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        View btNextView = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
        target.btNext = Utils.castView(btNextView, R.id.bt_next, "field 'btNext'", Button.class);
        nextView = btNextView;
        btNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        target.rlEditInfo = Utils.findRequiredViewAsType(source, R.id.rl_edit_info, "field 'rlEditInfo'", RelativeLayout.class);
        target.rlToastReview = Utils.findRequiredViewAsType(source, R.id.rl_toast_review, "field 'rlToastReview'", RelativeLayout.class);
        View btReCertificationView = Utils.findRequiredView(source, R.id.bt_re_certification, "field 'btReCertification' and method 'onViewClicked'");
        target.btReCertification = Utils.castView(btReCertificationView, R.id.bt_re_certification, "field 'btReCertification'", Button.class);
        reCertificationView = btReCertificationView;
        btReCertificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        // rlToastError is bound as a LinearLayout although the other rlToast views are
        // RelativeLayout; the class given must match the layout element or the cast throws.
        target.rlToastError = Utils.findRequiredViewAsType(source, R.id.rl_toast_error, "field 'rlToastError'", LinearLayout.class);
        // btUpgrade and btUpgrade2 are bound as fields only; no click listener is set on them
        // here, so unbind has nothing to detach for them.
        target.btUpgrade = Utils.findRequiredViewAsType(source, R.id.bt_upgrade, "field 'btUpgrade'", Button.class);
        target.btUpgrade2 = Utils.findRequiredViewAsType(source, R.id.bt_upgrade2, "field 'btUpgrade2'", Button.class);
        target.rlToastSuccess = Utils.findRequiredViewAsType(source, R.id.rl_toast_success, "field 'rlToastSuccess'", RelativeLayout.class);
        View btRightAwayView = Utils.findRequiredView(source, R.id.bt_right_away, "field 'btRightAway' and method 'onViewClicked'");
        target.btRightAway = Utils.castView(btRightAwayView, R.id.bt_right_away, "field 'btRightAway'", Button.class);
        rightAwayView = btRightAwayView;
        btRightAwayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        target.rlToastWhy = Utils.findRequiredViewAsType(source, R.id.rl_toast_why, "field 'rlToastWhy'", RelativeLayout.class);
        target.llSavePicture = Utils.findRequiredViewAsType(source, R.id.ll_save_picture, "field 'llSavePicture'", LinearLayout.class);
        // The id select_ll, the field selectLl and the stored selectView all refer to the same
        // LinearLayout.
        View selectLlView = Utils.findRequiredView(source, R.id.select_ll, "field 'selectLl' and method 'onViewClicked'");
        target.selectLl = Utils.castView(selectLlView, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
        selectView = selectLlView;
        selectLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View som) {
                target.onViewClicked(som);
            }
        });
        target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
    }

    /**
     * The local copy of target is taken before the field is nulled, so the rest of the method can
     * still clear the fragment's fields after the binding lets go of it.
     */
    @Override
    public void unbind() {
        CertificationFragment target = this.target;
        // A second call finds target already null and throws, reporting a double unbind instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field stops the fragment from holding views of the old layout, so
        // that hierarchy can be collected while the fragment lives on, and any later use of these
        // fields fails with a NullPointerException.
        target.flCamera = null;
        target.btTakePicture = null;
        target.btAgain = null;
        target.btSave = null;
        target.rlTakeFace = null;
        target.tvCardInfo = null;
        target.btFrontCancel = null;
        target.btFrontLook = null;
        target.imgCardFront = null;
        target.imgCardFrontTag = null;
        target.btTakeFront = null;
        target.imgCardBack = null;
        target.imgCardBackTag = null;
        target.btTakeBack = null;
        target.btBackCancel = null;
        target.btBackLook = null;
        target.btSubmit = null;
        target.rlIdCard = null;
        target.etName = null;
        target.etNumber = null;
        target.btNext = null;
        target.rlEditInfo = null;
        target.rlToastReview = null;
        target.btReCertification = null;
        target.rlToastError = null;
        target.btUpgrade = null;
        target.btUpgrade2 = null;
        target.rlToastSuccess = null;
        target.btRightAway = null;
        target.rlToastWhy = null;
        target.llSavePicture = null;
        target.selectLl = null;
        target.selectIv = null;

        // Each anonymous listener captured the constructor's target parameter, so it holds the
        // fragment; removing it keeps a view that outlives the binding from keeping the fragment
        // reachable or forwarding clicks to it.
        takePictureView.setOnClickListener(null);
        takePictureView = null;
        againView.setOnClickListener(null);
        againView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        frontCancelView.setOnClickListener(null);
        frontCancelView = null;
        frontLookView.setOnClickListener(null);
        frontLookView = null;
        takeFrontView.setOnClickListener(null);
        takeFrontView = null;
        takeBackView.setOnClickListener(null);
        takeBackView = null;
        backCancelView.setOnClickListener(null);
        backCancelView = null;
        backLookView.setOnClickListener(null);
        backLookView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        reCertificationView.setOnClickListener(null);
        reCertificationView = null;
        rightAwayView.setOnClickListener(null);
        rightAwayView = null;
        // Each stored view is dereferenced without a null check, which holds only because a
        // binding object exists only after the constructor set all fourteen.
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
