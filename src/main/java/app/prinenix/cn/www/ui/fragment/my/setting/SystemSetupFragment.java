/*
 * Runs the system settings page. It shows the current member's phone, WeChat and QQ values, a
 * vibration switch kept in AppContext, and the cache size with clearing done in the background. It
 * also has entries for the blacklist, the about page, editing contact values, unbinding the phone
 * and logging out. The inflated view is cached, while bindings are made on every onCreateView and
 * released in onDestroyView. onSupportVisible rereads the member each time the page is shown, so
 * values edited in the fragments it starts appear on return. Cache clearing runs on a worker
 * thread and reports back through handler, which hides the loading state and measures the cache
 * again.
 */
package app.prinenix.cn.www.ui.fragment.my.setting;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.LoginActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseTitleFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.io.File;

public class SystemSetupFragment extends BaseTitleFragment {



    /**
     * Cached so that returning to this page reuses the inflated layout instead of inflating again.
     */
    private View rootView;


    /**
     * Replaced on each onCreateView and released in onDestroyView, so each view cycle has exactly
     * one active binding.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_tel_number)
    TextView tvTelNumber;

    @BindView(R.id.tv_wechat_number)
    TextView tvWechatNumber;
    @BindView(R.id.tv_qq_number)
    TextView tvQqNumber;

    @BindView(R.id.bt_tel_number)
    RelativeLayout btTelNumber;
    @BindView(R.id.bt_wechat_number)
    RelativeLayout btWechatNumber;
    @BindView(R.id.bt_qq_number)
    RelativeLayout btQqNumber;
    @BindView(R.id.bt_shock_on_off)
    RelativeLayout btShockOnOff;
    @BindView(R.id.bt_blacklist)
    RelativeLayout btBlacklist;
    @BindView(R.id.bt_clear_cache)
    RelativeLayout btClearCache;
    @BindView(R.id.bt_about_we)
    RelativeLayout btAboutWe;
    @BindView(R.id.bt_out_login)
    Button btOutLogin;
    @BindView(R.id.bt_jiebang)
    Button btJiebang;


    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    @BindView(R.id.text_chat_on_off)
    ImageView textChatOnOff;

    @BindView(R.id.img_jiantou)
    ImageView imgJiantou;

    public static SystemSetupFragment newInstance() {

        SystemSetupFragment fragment = new SystemSetupFragment();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = layoutInflater.inflate(R.layout.fragment_system_setup, viewGroup, false);
            // The views are looked up under the view returned by attachToSwipeBack(rootView), and
            // that view is built again for the return value below.
            unbinder = ButterKnife.bind(this, attachToSwipeBack(rootView));
            initTitle(rootView, getString(R.string.xitongshezhi));
            // The vibration switch is stored only as the "noVibrator" key. When StringUtils.isEmpty(noVibrator)
            // holds the icon is my_kg_hong, otherwise my_kg_gray. The toggle in onViewClicked
            // keeps this same mapping.
            String noVibrator = AppContext.getInstance().getString("noVibrator");
            if (StringUtils.isEmpty(noVibrator)) {
                textChatOnOff.setBackgroundResource(R.mipmap.my_kg_hong);
            } else {
                textChatOnOff.setBackgroundResource(R.mipmap.my_kg_gray);
            }
        } else {
            // On reuse, the fields are bound again to the cached view, because onDestroyView
            // cleared the previous binding.
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A View can have only one parent, so the cached view is detached before it is returned to
        // be attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return attachToSwipeBack(rootView);
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The cache size is measured once the enter animation is done. This walks the cache
        // directory on the calling thread.
        updateCacheSize();

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // When a phone number is present, it is shown along with the unbind button and the arrow
        // is hidden. Otherwise the reverse applies, and tvTelNumber keeps whatever text it already
        // had.
        if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel())) {
            tvTelNumber.setText(AppContext.getMember().getBase_info().getTel());
            btJiebang.setVisibility(View.VISIBLE);
            imgJiantou.setVisibility(View.GONE);
        } else {
            btJiebang.setVisibility(View.GONE);
            imgJiantou.setVisibility(View.VISIBLE);
        }
        // WeChat and QQ fall back to the weitianxie string when empty.
        if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getWechat())) {
            tvWechatNumber.setText(AppContext.getMember().getBase_info().getWechat());
        } else {
            tvWechatNumber.setText(R.string.weitianxie);
        }
        if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getQq())) {
            tvQqNumber.setText(AppContext.getMember().getBase_info().getQq());
        } else {
            tvQqNumber.setText(R.string.weitianxie);
        }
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

        // Releases the binding made in onCreateView, so the view fields are null until the next
        // onCreateView.
        unbinder.unbind();
    }


    @OnClick({R.id.bt_tel_number, R.id.bt_wechat_number, R.id.bt_qq_number, R.id.bt_shock_on_off, R.id.bt_blacklist, R.id.bt_clear_cache, R.id.bt_about_we, R.id.bt_out_login, R.id.bt_jiebang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_tel_number:
                // Both branches open the same BindTelFragment. Only the title differs, depending
                // on whether a phone is already bound, and it is set on the instance right after
                // start.
                if (!StringUtils.isEmpty(AppContext.getMember().getBase_info().getTel())) {
                    BindTelFragment bindTelFragment = BindTelFragment.newInstance();
                    start(bindTelFragment);
                    bindTelFragment.setTitle(getString(R.string.ghbdsjh));
                } else {
                    BindTelFragment bindTelFragment = BindTelFragment.newInstance();
                    start(bindTelFragment);
                    bindTelFragment.setTitle(getString(R.string.bdsjh));
                }
                break;
            case R.id.bt_wechat_number:
                // WeChat and QQ share BindWXQQFragment. The string passed to setType is what tells
                // the two entries apart.
                BindWXQQFragment bindWXFragment0 = BindWXQQFragment.newInstance();
                start(bindWXFragment0);
                bindWXFragment0.setType(getString(R.string.txwxh));
                break;
            case R.id.bt_qq_number:
                BindWXQQFragment bindWXFragment1 = BindWXQQFragment.newInstance();
                start(bindWXFragment1);
                bindWXFragment1.setType(getString(R.string.txqqh));
                break;
            case R.id.bt_blacklist:
                start(BlackListFragment.newInstance());
                break;
            case R.id.bt_shock_on_off:
                // When StringUtils.isEmpty(noVibrator) holds, "1" is stored and the icon turns gray. Otherwise
                // the key is removed and the icon turns red, matching the start-up mapping.
                String noVibrator = AppContext.getInstance().getString("noVibrator");
                if (StringUtils.isEmpty(noVibrator)) {
                    AppContext.getInstance().putString("noVibrator", "1");
                    textChatOnOff.setBackgroundResource(R.mipmap.my_kg_gray);
                } else {
                    AppContext.getInstance().removeKeys("noVibrator");
                    textChatOnOff.setBackgroundResource(R.mipmap.my_kg_hong);
                }
                break;
            case R.id.bt_clear_cache:
                clearCacheInBackground();
                break;
            case R.id.bt_about_we:
                start(AboutMeFragment.newInstance());
                break;
            case R.id.bt_out_login:
                // When StringUtils.isEmpty holds for the IM login user, only the server logout runs. Otherwise
                // the IM logout runs first, and the server logout follows whether it succeeds or
                // fails.
                if (StringUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    MemberApi.getInstance().logout(new OnResultListener() {
                        @Override
                        public void onError(String msg) {
                            AppContext.getInstance().logout();
                            LoginActivity.launch(_mActivity);//启动到登陆界面
                            AppContext.getInstance().finishMainActivity();
                        }

                        @Override
                        public void onResult(Result result) {
                            AppContext.getInstance().logout();
                            LoginActivity.launch(_mActivity);//启动到登陆界面
                            AppContext.getInstance().finishMainActivity();
                        }
                    });
                } else {
                    TIMManager.getInstance().logout(new TIMCallBack() {
                        @Override
                        public void onError(int code, String des) {
                            com.orhanobut.logger.Logger.d("logout failed. code: " + code + " errmsg: " + des, new Object[0]);
                            MemberApi.getInstance().logout(new OnResultListener() {
                                @Override
                                public void onError(String msg) {
                                    AppContext.getInstance().logout();
                                    LoginActivity.launch(_mActivity);//启动到登陆界面
                                    AppContext.getInstance().finishMainActivity();
                                }

                                @Override
                                public void onResult(Result result) {
                                    AppContext.getInstance().logout();
                                    LoginActivity.launch(_mActivity);//启动到登陆界面
                                    AppContext.getInstance().finishMainActivity();
                                }
                            });
                        }

                        @Override
                        public void onSuccess() {
                            MemberApi.getInstance().logout(new OnResultListener() {
                                @Override
                                public void onError(String msg) {
                                    AppContext.getInstance().logout();
                                    LoginActivity.launch(_mActivity);//启动到登陆界面
                                    AppContext.getInstance().finishMainActivity();
                                }

                                @Override
                                public void onResult(Result result) {
                                    AppContext.getInstance().logout();
                                    LoginActivity.launch(_mActivity);//启动到登陆界面
                                    AppContext.getInstance().finishMainActivity();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.bt_jiebang:
                // Sends 4 and two empty strings. On success the cached member's phone is cleared
                // before the isAdded check, so the stored member is updated even if the fragment
                // is gone. On error nothing changes.
                MemberApi.getInstance().editContactInfo(4, "", "", new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        AppContext.getMember().getBase_info().setTel("");
                        if (!isAdded()) {
                            return;
                        }
                        btJiebang.setVisibility(View.GONE);
                        imgJiantou.setVisibility(View.VISIBLE);
                        // This text stays after unbinding, because onSupportVisible does not
                        // overwrite tvTelNumber when the phone is empty.
                        tvTelNumber.setText("未绑定");
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                break;
        }
    }


    /**
     * Returns early when there is no activity, or when the bindings are cleared and tvCacheSize is
     * null. Only the internal cache directory is measured. A total of 0 is shown as "0KB", and
     * larger totals go through MiscUtils.formatSize.
     */
    private void updateCacheSize() {
        if (getActivity() == null || tvCacheSize == null) {
            return;
        }
        long cacheSize = 0;
        File file = getActivity().getCacheDir();

        cacheSize += MiscUtils.getFolderSize(file);
        if (cacheSize > 0) {
            tvCacheSize.setText(MiscUtils.formatSize(cacheSize));
        } else {
            tvCacheSize.setText("0KB");
        }
    }

    /**
     * Deletes the internal cache directory, and the external one only when external storage is
     * mounted. The boolean results of deleteRecursively are ignored.
     */
    public void clearCache() {
        File file1 = getContext().getCacheDir();
        deleteRecursively(file1);//内存中的文件 cache目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file2 = getContext().getExternalCacheDir();
            deleteRecursively(file2);//SDK中的文件 cache目录
        }
    }


    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * remaining children. For example, in a directory with children a and b, a failure on a means
     * b is never tried. A null dir counts as success. A plain file is deleted directly, and a
     * directory is deleted after its children.
     */
    private static boolean deleteRecursively(final File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir == null || dir.delete();
    }

    /**
     * Created without a Looper argument, so messages are handled on the thread that constructs the
     * fragment. what 1 means cleared and 2 means cleared with an exception, and the loading state
     * is hidden in both cases.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            switch (msg.what) {
                case 1:
                    ToastUtils.showShort("清除成功");
                    updateCacheSize();//重新显示文件大小
                    break;
                case 2:
                    ToastUtils.showShort("清除失败");
                    break;
            }
        }
    };

    //开启线程清理缓存
    public void clearCacheInBackground() {
        // Paired with hideLoading in handler, which always receives exactly one message from this
        // thread.
        showLoading();
        new Thread() {
            public void run() {
                // Starts as success. It switches to 2 only when clearCache throws, so deletions
                // that merely return false still report success.
                Message msg = new Message();
                msg.what = 1;
                try {
                    clearCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 2;
                }
                // UI updates are posted to handler rather than made on this worker thread.
                handler.sendMessage(msg);
            }

            ;
        }.start();
    }
}
