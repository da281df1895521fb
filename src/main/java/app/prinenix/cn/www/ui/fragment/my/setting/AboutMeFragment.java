/*
 * Shows the app version and a contact value. A tap on the check button asks the server for system
 * settings and offers an update when the server's version is newer. The fetched settings replace
 * AppContext.sysConfig and are saved as JSON, so other code that reads that shared object sees the
 * new values. A force switch and a minimum version decide whether the update is mandatory, and
 * accepting the popup starts the download and install.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.ApkUpdater;
import app.prinenix.cn.www.ui.popup.UpdatePopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

public class AboutMeFragment extends BaseTitleFragment {
    Unbinder unbinder;

    private View rootView;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.bt_check)
    TextView btCheck;

    public AboutMeFragment() {
    }


    public static AboutMeFragment newInstance() {
        AboutMeFragment fragment = new AboutMeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so a repeat call only rebinds the views and detaches the tree from
        // its previous parent before returning it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_about_me, container, false);
            initTitle(rootView, getString(R.string.guanyuwomen));
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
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

        // versionName comes from the installed package, so the label ends in v followed by
        // something like 1.2.3.
        tvVersion.setText(getString(R.string.app_name) + " v" + AppContext.getInstance().getPackageInfo2().versionName);

        // Uses the value held in AppContext.sysConfig at this point; a later version check
        // replaces that object but does not update this text.
        tvWeixin.setText(AppContext.sysConfig.getCustomer_qq());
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bt_check)
    public void onViewClicked() {
        MemberApi.getInstance().getSystemInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // Replaces the shared settings object first and then writes that new object out as
                // JSON under the "Config" key.
                AppContext.sysConfig = (SysConfig) result.getDatas();
                AppContext.getInstance().putString("Config", new Gson().toJson(AppContext.sysConfig));

                // Both sides become plain integers: the server sends a digit string, and the local
                // name has its dots stripped. So "1.2.3" becomes 123, and a server value of 124
                // leads to the update path. Any non-digit character makes Integer.valueOf throw.
                long serverVersion = Integer.valueOf(AppContext.sysConfig.getVersion()).intValue();
                long localVersion = Integer.valueOf(AppContext.getInstance().getPackageInfo2().versionName.replace(".", "")).intValue();

                if (serverVersion > localVersion) {
                    // The update is mandatory when the switch equals "1", or when a minimum
                    // version is set and the local number is below it. With a minimum of 120 and a
                    // local 115, it is forced even with the switch off.
                    boolean forced = AppContext.sysConfig.getVersion_force_update_switch().equals("1");
                    //强制升级版本条件
                    if (!StringUtils.isEmpty(AppContext.sysConfig.getVersion_force_update_min_version())) {
                        if (localVersion < Integer.valueOf(AppContext.sysConfig.getVersion_force_update_min_version()).intValue()) {
                            forced = true;
                        }
                    }

                    // The response may come after the fragment is detached, and without a context
                    // no popup can be built.
                    if (getContext() == null) {
                        return;
                    }
                    new UpdatePopup(getContext(), forced ? UpdatePopup.UpdateType.Mandatory : UpdatePopup.UpdateType.Optional, AppContext.sysConfig.getVersion_desc(), new OnTextListener() {
                        @Override
                        public void onText(String content) {
                            // The file name gets the current time string appended, so successive
                            // downloads get distinct names.
                            ApkUpdater.downloadAndInstall(MainActivity.getInstance(), AppContext.sysConfig.getversion_download_url(), "mimi" + TimeUtils.getNowString());
                        }
                    });
                } else {
                    ToastUtils.showShort("已是最新版本");
                }
            }

            // Request failures are ignored, so the user gets no feedback.
            @Override
            public void onError(String msg) {

            }
        });
    }
}
