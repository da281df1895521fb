/*
 * Edits one contact field of the signed-in member, either WeChat or QQ, chosen by the type string
 * passed to setType before the screen shows. onLazyInitView compares that string with a string
 * resource to set bindType, the hint, the input type and the current value from AppContext's
 * cached member. Saving sends the text through MemberApi.editContactInfo with bindType and an
 * empty code, then writes the same text into the cached member and closes the screen.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;

public class BindWXQQFragment extends BaseTitleFragment {

    @BindView(R.id.et_input)
    EditText etInput;
    Unbinder unbinder;
    /**
     * Cached across view destruction, so onCreateView reuses the same tree instead of inflating
     * again.
     */
    private View rootView;
    /**
     * Must be set through setType before onLazyInitView; a null value closes the screen at once.
     */
    private String type;
    /**
     * 2 is sent for WeChat and 3 for QQ; the default is replaced in onLazyInitView.
     */
    private int bindType = 2;

    public static BindWXQQFragment newInstance() {
        BindWXQQFragment fragment = new BindWXQQFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bind_wxqq, container, false);
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));
        } else {
            // Rebinding is still needed because onDestroyView unbound the previous binding.
            unbinder = ButterKnife.bind(this, rootView);
        }
        ViewGroup rootParent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so the cached tree leaves its old container first.
        if (rootParent != null) rootParent.removeView(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initTitle(rootView, type);
        // Without a type no branch can be chosen, so the screen is popped right after the title
        // call.
        if (type == null) {
            pop();
            return;
        }
        // A case-insensitive match with R.string.txwxh selects bindType 2; any other non-null
        // string takes the bindType 3 branch.
        if (type.equalsIgnoreCase(getString(R.string.txwxh))) {
            bindType = 2;
            etInput.setHint(R.string.qtxwxh);
            etInput.setText(AppContext.getMember().getBase_info().getWechat());
        } else {
            bindType = 3;
            etInput.setHint(R.string.qtxqqh);
            // Only the bindType 3 branch limits entry to a number keyboard; the other branch keeps
            // the layout's input type.
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            etInput.setText(AppContext.getMember().getBase_info().getQq());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // There is no timer here, so only the binding is released.
        unbinder.unbind();
    }

    public void setType(String type) {
        this.type = type;
    }

    @OnClick(R.id.bt_save)
    public void onViewClicked() {
        // Captured as final so the callback stores exactly the text that was sent, even if the
        // field changes before the reply.
        final String input = etInput.getText().toString();
        // The code argument is left empty here, unlike the phone flow, which passes the four-digit
        // code.
        MemberApi.getInstance().editContactInfo(bindType, input, "", new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // The cache is updated before the isAdded check, so a successful save is recorded
                // even if the screen is already gone; only pop is skipped then.
                if (bindType == 2) {
                    AppContext.getMember().getBase_info().setWechat(input);
                } else {
                    AppContext.getMember().getBase_info().setQq(input);
                }
                if (!isAdded()) return;
                pop();
            }

            // A failed save leaves the screen open with the typed text.
            @Override
            public void onError(String msg) {

            }
        });
    }
}
