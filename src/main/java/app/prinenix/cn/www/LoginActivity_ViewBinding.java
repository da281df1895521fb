/*
 * Connects LoginActivity's view fields to views found under a root view, sends clicks from the
 * clickable ones to target.onViewClicked, and undoes both in unbind. The constructor does every
 * lookup at once: each required view is found by id through ButterKnife's Utils, which throws when
 * the id is missing or the view has the wrong type, and is written straight into the target's
 * field. For each clickable view it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener. unbind reverses both steps and may run only once per binding, because
 * a second call throws.
 */
package app.prinenix.cn.www;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * As an Unbinder, its only public operation after construction is unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    private LoginActivity target;

    // Views that received a click listener, kept so unbind() can remove it
    private View viewWechatBt;
    /**
     * Each is non-null from the constructor until unbind, which clears its listener and then nulls
     * it.
     */
    private View viewPhoneLoginBt;
    private View viewEditPhoneCloseRl;
    private View viewEditPhoneNextBt;
    private View viewWszlCloseRl;
    private View viewWechatBt1;
    private View viewCountTimeTv;
    private View viewLoginRegisterBt;
    private View viewWechatBt2;
    private View viewHeadImg;
    private View viewAgeRl;
    private View viewHeightRl;
    private View viewAddressRl;
    private View viewBoyRl;
    private View viewGirlRl;
    private View viewDoneBt;
    private View viewBtJump;
    private View viewBtAgreement;
    private View viewBtLegal;
    private View viewUuidLoginBt;
    /**
     * viewBtRandName and viewYzmBackBt are kept only for their listeners, since the target has no
     * field for those two views.
     */
    private View viewBtRandName;
    private View viewYzmBackBt;

    /**
     * source must already hold the full layout, since all lookups run here; if one throws, the
     * fields and listeners set before it stay in place and no Unbinder is returned to release
     * them.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Reused as a scratch reference for each view that gets a listener.
        View view;
        // The description string is used in the exception message when the id is not found, naming
        // both the field and the click method.
        view = Utils.findRequiredView(source, R.id.wechat_bt, "field 'wechatBt' and method 'onViewClicked'");
        // castView throws if the found view is not a Button, so the layout and the field type must
        // agree.
        target.wechatBt = Utils.castView(view, R.id.wechat_bt, "field 'wechatBt'", Button.class);
        // Kept so unbind can clear this view's listener after the target's field is nulled.
        viewWechatBt = view;
        // DebouncingOnClickListener drops clicks that follow another too quickly, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target here is the captured constructor argument, not this.target, so the view
                // keeps the activity reachable until unbind clears the listener; every clickable
                // view calls this same method and passes itself, so the handler tells sources
                // apart by the view it gets.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_login_bt, "field 'phoneLoginBt' and method 'onViewClicked'");
        target.phoneLoginBt = Utils.castView(view, R.id.phone_login_bt, "field 'phoneLoginBt'", Button.class);
        viewPhoneLoginBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // editPhoneCloseRl is a RelativeLayout with a listener; the cast type follows the field,
        // not the view's role.
        view = Utils.findRequiredView(source, R.id.edit_phone_close_rl, "field 'editPhoneCloseRl' and method 'onViewClicked'");
        target.editPhoneCloseRl = Utils.castView(view, R.id.edit_phone_close_rl, "field 'editPhoneCloseRl'", RelativeLayout.class);
        viewEditPhoneCloseRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // findRequiredViewAsType does lookup and cast in one step; views without a listener keep
        // no private reference because unbind has nothing to remove from them.
        target.editPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_et, "field 'editPhoneEt'", EditText.class);
        // Lookup order only decides which missing view throws first; it does not change the result
        // when all ids exist.
        view = Utils.findRequiredView(source, R.id.edit_phone_next_bt, "field 'editPhoneNextBt' and method 'onViewClicked'");
        target.editPhoneNextBt = Utils.castView(view, R.id.edit_phone_next_bt, "field 'editPhoneNextBt'", Button.class);
        viewEditPhoneNextBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wszl_close_rl, "field 'wszlCloseRl' and method 'onViewClicked'");
        target.wszlCloseRl = Utils.castView(view, R.id.wszl_close_rl, "field 'wszlCloseRl'", RelativeLayout.class);
        viewWszlCloseRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // wechatBt1 and wechatBt2 below are separate ids with separate fields and kept views, all
        // sent to the same handler as wechatBt.
        view = Utils.findRequiredView(source, R.id.wechat_bt1, "field 'wechatBt1' and method 'onViewClicked'");
        target.wechatBt1 = Utils.castView(view, R.id.wechat_bt1, "field 'wechatBt1'", Button.class);
        viewWechatBt1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // editPhoneRl and phoneShowTv take no clicks, so they get fields only.
        target.editPhoneRl = Utils.findRequiredViewAsType(source, R.id.edit_phone_rl, "field 'editPhoneRl'", RelativeLayout.class);
        target.phoneShowTv = Utils.findRequiredViewAsType(source, R.id.phone_show_tv, "field 'phoneShowTv'", TextView.class);
        // countTimeTv is a TextView that takes clicks, so it gets both a field and a kept view
        // with a listener.
        view = Utils.findRequiredView(source, R.id.count_time_tv, "field 'countTimeTv' and method 'onViewClicked'");
        target.countTimeTv = Utils.castView(view, R.id.count_time_tv, "field 'countTimeTv'", TextView.class);
        viewCountTimeTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // yzmEt1 to yzmEt4 each pair with a yzmLine view; the lines are plain View fields, so
        // findRequiredView is used for them without a type check.
        target.yzmToastTv = Utils.findRequiredViewAsType(source, R.id.yzm_toast_tv, "field 'yzmToastTv'", TextView.class);
        target.yzmEt1 = Utils.findRequiredViewAsType(source, R.id.yzm_et1, "field 'yzmEt1'", EditText.class);
        target.yzmLine1 = Utils.findRequiredView(source, R.id.yzm_line1, "field 'yzmLine1'");
        target.yzmEt2 = Utils.findRequiredViewAsType(source, R.id.yzm_et2, "field 'yzmEt2'", EditText.class);
        target.yzmLine2 = Utils.findRequiredView(source, R.id.yzm_line2, "field 'yzmLine2'");
        target.yzmEt3 = Utils.findRequiredViewAsType(source, R.id.yzm_et3, "field 'yzmEt3'", EditText.class);
        target.yzmLine3 = Utils.findRequiredView(source, R.id.yzm_line3, "field 'yzmLine3'");
        target.yzmEt4 = Utils.findRequiredViewAsType(source, R.id.yzm_et4, "field 'yzmEt4'", EditText.class);
        target.yzmLine4 = Utils.findRequiredView(source, R.id.yzm_line4, "field 'yzmLine4'");
        view = Utils.findRequiredView(source, R.id.login_register_bt, "field 'loginRegisterBt' and method 'onViewClicked'");
        target.loginRegisterBt = Utils.castView(view, R.id.login_register_bt, "field 'loginRegisterBt'", Button.class);
        viewLoginRegisterBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_bt2, "field 'wechatBt2' and method 'onViewClicked'");
        target.wechatBt2 = Utils.castView(view, R.id.wechat_bt2, "field 'wechatBt2'", Button.class);
        viewWechatBt2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // yzmRl is a field-only container, unlike the clickable views bound around it.
        target.yzmRl = Utils.findRequiredViewAsType(source, R.id.yzm_rl, "field 'yzmRl'", RelativeLayout.class);
        // headImg is an ImageView with a click listener; castView checks ImageView here, not
        // Button.
        view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
        target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
        viewHeadImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // nikeNameEt, ageTv and heightTv take no clicks; the ageRl and heightRl layouts bound next
        // carry the listeners instead.
        target.nikeNameEt = Utils.findRequiredViewAsType(source, R.id.nike_name_et, "field 'nikeNameEt'", EditText.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.age_rl, "field 'ageRl' and method 'onViewClicked'");
        target.ageRl = Utils.castView(view, R.id.age_rl, "field 'ageRl'", RelativeLayout.class);
        viewAgeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.height_rl, "field 'heightRl' and method 'onViewClicked'");
        target.heightRl = Utils.castView(view, R.id.height_rl, "field 'heightRl'", RelativeLayout.class);
        viewHeightRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_rl, "field 'addressRl' and method 'onViewClicked'");
        target.addressRl = Utils.castView(view, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
        viewAddressRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // boyImg and boyTv have no listener; only boyRl, bound next, reports clicks, and the girl
        // views below follow the same pattern.
        target.boyImg = Utils.findRequiredViewAsType(source, R.id.boy_img, "field 'boyImg'", ImageView.class);
        target.boyTv = Utils.findRequiredViewAsType(source, R.id.boy_tv, "field 'boyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.boy_rl, "field 'boyRl' and method 'onViewClicked'");
        target.boyRl = Utils.castView(view, R.id.boy_rl, "field 'boyRl'", RelativeLayout.class);
        viewBoyRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.girlImg = Utils.findRequiredViewAsType(source, R.id.girl_img, "field 'girlImg'", ImageView.class);
        target.girlTv = Utils.findRequiredViewAsType(source, R.id.girl_tv, "field 'girlTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.girl_rl, "field 'girlRl' and method 'onViewClicked'");
        target.girlRl = Utils.castView(view, R.id.girl_rl, "field 'girlRl'", RelativeLayout.class);
        viewGirlRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // privacyTv, the containers and yzmRl1 to yzmRl4 are bound without listeners.
        target.privacyTv = Utils.findRequiredViewAsType(source, R.id.privacy_tv, "field 'privacyTv'", TextView.class);
        target.wszlRl = Utils.findRequiredViewAsType(source, R.id.wszl_rl, "field 'wszlRl'", RelativeLayout.class);
        target.phoneRl = Utils.findRequiredViewAsType(source, R.id.phone_rl, "field 'phoneRl'", RelativeLayout.class);
        target.yzmRl1 = Utils.findRequiredViewAsType(source, R.id.yzm_rl1, "field 'yzmRl1'", RelativeLayout.class);
        target.yzmRl2 = Utils.findRequiredViewAsType(source, R.id.yzm_rl2, "field 'yzmRl2'", RelativeLayout.class);
        target.yzmRl3 = Utils.findRequiredViewAsType(source, R.id.yzm_rl3, "field 'yzmRl3'", RelativeLayout.class);
        target.yzmRl4 = Utils.findRequiredViewAsType(source, R.id.yzm_rl4, "field 'yzmRl4'", RelativeLayout.class);
        // doneBt is cast to Button, the type shared by the fields named with a Bt suffix.
        view = Utils.findRequiredView(source, R.id.done_bt, "field 'doneBt' and method 'onViewClicked'");
        target.doneBt = Utils.castView(view, R.id.done_bt, "field 'doneBt'", Button.class);
        viewDoneBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // convenientBanner is cast to the ConvenientBanner library class, so the layout must use
        // that class or a subclass of it.
        target.imgStartupPage = Utils.findRequiredViewAsType(source, R.id.img_startup_page, "field 'imgStartupPage'", ImageView.class);
        target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        // btJump is cast to TextView; a Button in the layout also passes, since Button extends
        // TextView.
        view = Utils.findRequiredView(source, R.id.bt_jump, "field 'btJump' and method 'onViewClicked'");
        target.btJump = Utils.castView(view, R.id.bt_jump, "field 'btJump'", TextView.class);
        viewBtJump = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // btAgreement and btLegal are TextViews with listeners, handled like btJump.
        view = Utils.findRequiredView(source, R.id.bt_agreement, "field 'btAgreement' and method 'onViewClicked'");
        target.btAgreement = Utils.castView(view, R.id.bt_agreement, "field 'btAgreement'", TextView.class);
        viewBtAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_legal, "field 'btLegal' and method 'onViewClicked'");
        target.btLegal = Utils.castView(view, R.id.bt_legal, "field 'btLegal'", TextView.class);
        viewBtLegal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // uuidLoginBt is the last view that has both a field and a listener.
        view = Utils.findRequiredView(source, R.id.uuid_login_bt, "field 'uuidLoginBt' and method 'onViewClicked'");
        target.uuidLoginBt = Utils.castView(view, R.id.uuid_login_bt, "field 'uuidLoginBt'", Button.class);
        viewUuidLoginBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // bt_rand_name has a listener but no field, so the description names only the method and
        // the found view is never cast.
        view = Utils.findRequiredView(source, R.id.bt_rand_name, "method 'onViewClicked'");
        viewBtRandName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // yzm_back_bt is bound the same way: listener and kept view only, no target field.
        view = Utils.findRequiredView(source, R.id.yzm_back_bt, "method 'onViewClicked'");
        viewYzmBackBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Must follow a successful constructor call; it clears the target's fields first, then the
     * listeners, and leaves this object unusable.
     */
    @Override
    public void unbind() {
        // A local copy lets the field be marked cleared before the work below.
        LoginActivity target = this.target;
        // A second call throws here instead of failing later on the nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so even if a later step throws, a retry reports the bindings as cleared.
        this.target = null;

        // After this, the target's view fields read null, so LoginActivity code that runs after
        // unbind gets a NullPointerException if it uses them.
        target.wechatBt = null;
        target.phoneLoginBt = null;
        target.editPhoneCloseRl = null;
        target.editPhoneEt = null;
        target.editPhoneNextBt = null;
        target.wszlCloseRl = null;
        target.wechatBt1 = null;
        target.editPhoneRl = null;
        target.phoneShowTv = null;
        target.countTimeTv = null;
        target.yzmToastTv = null;
        target.yzmEt1 = null;
        target.yzmLine1 = null;
        target.yzmEt2 = null;
        target.yzmLine2 = null;
        target.yzmEt3 = null;
        target.yzmLine3 = null;
        target.yzmEt4 = null;
        target.yzmLine4 = null;
        target.loginRegisterBt = null;
        target.wechatBt2 = null;
        target.yzmRl = null;
        target.headImg = null;
        target.nikeNameEt = null;
        target.ageTv = null;
        target.heightTv = null;
        target.ageRl = null;
        target.heightRl = null;
        target.addressTv = null;
        target.addressRl = null;
        target.boyImg = null;
        target.boyTv = null;
        target.boyRl = null;
        target.girlImg = null;
        target.girlTv = null;
        target.girlRl = null;
        target.privacyTv = null;
        target.wszlRl = null;
        target.phoneRl = null;
        target.yzmRl1 = null;
        target.yzmRl2 = null;
        target.yzmRl3 = null;
        target.yzmRl4 = null;
        target.doneBt = null;
        target.imgStartupPage = null;
        target.rlBanner = null;
        target.convenientBanner = null;
        target.btJump = null;
        target.btAgreement = null;
        target.btLegal = null;
        target.uuidLoginBt = null;

        // Removing each listener breaks the view's reference to the captured target, and nulling
        // the kept field drops this object's reference to the view.
        viewWechatBt.setOnClickListener(null);
        viewWechatBt = null;
        viewPhoneLoginBt.setOnClickListener(null);
        viewPhoneLoginBt = null;
        viewEditPhoneCloseRl.setOnClickListener(null);
        viewEditPhoneCloseRl = null;
        viewEditPhoneNextBt.setOnClickListener(null);
        viewEditPhoneNextBt = null;
        viewWszlCloseRl.setOnClickListener(null);
        viewWszlCloseRl = null;
        viewWechatBt1.setOnClickListener(null);
        viewWechatBt1 = null;
        viewCountTimeTv.setOnClickListener(null);
        viewCountTimeTv = null;
        viewLoginRegisterBt.setOnClickListener(null);
        viewLoginRegisterBt = null;
        viewWechatBt2.setOnClickListener(null);
        viewWechatBt2 = null;
        viewHeadImg.setOnClickListener(null);
        viewHeadImg = null;
        viewAgeRl.setOnClickListener(null);
        viewAgeRl = null;
        viewHeightRl.setOnClickListener(null);
        viewHeightRl = null;
        viewAddressRl.setOnClickListener(null);
        viewAddressRl = null;
        viewBoyRl.setOnClickListener(null);
        viewBoyRl = null;
        viewGirlRl.setOnClickListener(null);
        viewGirlRl = null;
        viewDoneBt.setOnClickListener(null);
        viewDoneBt = null;
        viewBtJump.setOnClickListener(null);
        viewBtJump = null;
        viewBtAgreement.setOnClickListener(null);
        viewBtAgreement = null;
        viewBtLegal.setOnClickListener(null);
        viewBtLegal = null;
        viewUuidLoginBt.setOnClickListener(null);
        viewUuidLoginBt = null;
        // viewBtRandName and viewYzmBackBt had no target field, so clearing their listener and
        // kept reference is their whole cleanup.
        viewBtRandName.setOnClickListener(null);
        viewBtRandName = null;
        viewYzmBackBt.setOnClickListener(null);
        viewYzmBackBt = null;
    }
}
