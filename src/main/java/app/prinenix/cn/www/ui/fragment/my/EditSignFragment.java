/*
 * Shows a screen with a single text box for editing the personal signature. The text box is
 * prefilled from the "sign" argument. Pressing save hands the edited text back to the screen that
 * opened it, through a fragment result, and closes this screen. The inflated view is cached across
 * view re-creation, and the bindings are cleared in onDestroyView and set up again on reuse.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;

public class EditSignFragment extends BaseTitleFragment {


    /**
     * Replaced on each onCreateView, because onDestroyView unbinds every time.
     */
    Unbinder unbinder;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.bt_save)
    TextView btSave;
    private View rootView;

    /**
     * The caller's text is stored under "sign", the same key onCreateView reads and onViewClicked
     * writes back.
     */
    public static EditSignFragment newInstance(String sign) {
        Bundle args = new Bundle();
        EditSignFragment fragment = new EditSignFragment();
        args.putString("sign", sign);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and prefilled only the first time. On later calls the cached view
        // still holds whatever the user typed, and only the bindings are restored, since
        // onDestroyView cleared them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_sign, container, false);
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));
            initTitle(rootView, getString(R.string.gexingqianming));
            Bundle args = getArguments();
            if (args != null) {
                String sign = args.getString("sign");
                etInput.setText(sign);
                // Moves the cursor to the end of the prefilled text. For "hello" the cursor lands
                // at position 5.
                etInput.setSelection(etInput.getText().length());
            }
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A cached view may still be attached to its old container. Android refuses to add a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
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
        // hide the soft keyboard when the page goes away
        KeyboardUtils.hideSoftInput(getActivity());
        super.onSupportInvisible();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears etInput and btSave. The else branch in onCreateView binds them again if the view
        // is reused.
        unbinder.unbind();
    }

    @OnClick({R.id.bt_save})
    public void onViewClicked() {
        // The result bundle uses the key "sign" with RESULT_OK. The caller reads it in its
        // fragment-result callback after pop() closes this screen.
        Bundle bundle = new Bundle();
        bundle.putString("sign", etInput.getText().toString());
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }
}
