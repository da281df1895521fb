/*
 * Lists the purchasable super-tier VIP packages as tappable cards and runs the purchase of one.
 * Each time the fragment becomes visible, it draws the list cached under "super_vip", then fetches
 * a fresh list, drops level "1" entries, caches it and redraws. Tapping a card opens a
 * payment-type popup whose token becomes a numeric pay type and H5 flag for createOrder.
 * createOrder creates a server order, then starts the Alipay SDK on a worker thread, a web view,
 * an external viewer or a separate helper app. The helper-app path keeps its channel info in
 * payWidget so onSupportVisible can launch that app once installed.
 */
package app.prinenix.cn.www.ui.fragment.my.vip;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.PayResult;
import app.prinenix.cn.www.entity.PayWidgetBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.entity.VipBean;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.ApkUpdater;
import app.prinenix.cn.www.ui.activity.WebViewPayActivity;
import app.prinenix.cn.www.ui.popup.PayTypePopup;
import app.prinenix.cn.www.utils.MiscUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class SuperVIPFragment extends SupportFragment {

    @BindView(R.id.ll_vip_list)
    LinearLayout llVipList;
    Unbinder unbinder;

    /**
     * Static, so it is shared by every instance and replaced by each newInstance call; payHandler
     * calls refreshUserInfo on it after a successful SDK payment.
     */
    private static VipCenterFragment vipCenterFragment;

    /**
     * Passes the parent only through the static field; no arguments bundle is set on the new
     * fragment.
     */
    public static SuperVIPFragment newInstance(VipCenterFragment _vipCenterFragment) {
        vipCenterFragment = _vipCenterFragment;
        SuperVIPFragment fragment = new SuperVIPFragment();
        return fragment;
    }

    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 防止底层布局重新加载
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_super_vip, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }

        // A view can have only one parent, and the container adds the returned view; detaching it
        // from its old parent avoids the IllegalStateException that adding it again would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Clears llVipList and adds one card per bean in list order, each tappable to start payment
     * for that bean. The cache path calls this only with a non-empty list, but the network path
     * can pass an empty one, which gets the single placeholder card below.
     */
    private void showVipList(ArrayList<VipBean> vipList) {
        llVipList.removeAllViews();
        for (int i = 0; i < vipList.size(); i++) {
            VipBean bean = vipList.get(i);

            View view;
            // The first card uses its own layout, the white background with the red stroke, and
            // shows tv_zhs; every later card uses item_vip_buy.
            if (i == 0) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_buy1, null);
                RelativeLayout item_bg = (RelativeLayout) view.findViewById(R.id.item_bg);
                item_bg.setBackgroundResource(R.drawable.stroke_red_solid_white_r20);

                TextView tv_zhs = (TextView) view.findViewById(R.id.tv_zhs);
                tv_zhs.setVisibility(View.VISIBLE);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_buy, null);
            }
            ImageView img = (ImageView) view.findViewById(R.id.img);
            img.setBackgroundResource(R.mipmap.my_du_super);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(bean.getName());

            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_price.setText(bean.getRecharge_price());

            TextView tv_price_pre = (TextView) view.findViewById(R.id.tv_price_pre);
            tv_price_pre.setText(AppContext.currencySymbol);

            // The struck-through old price is set only when one is present; otherwise the field
            // keeps the layout's own text.
            if (!StringUtils.isEmpty(bean.getOld_price())) {
                TextView tv_price_old = (TextView) view.findViewById(R.id.tv_price_old);
                tv_price_old.setText(AppContext.currencySymbol + bean.getOld_price());
                tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // With an average price, its value, its currency prefix and its unit are shown;
            // without one, the prefix and unit are hidden and the value field is left unchanged.
            if (!StringUtils.isEmpty(bean.getAverage_price())) {
                TextView tv_avg_price = (TextView) view.findViewById(R.id.tv_average_price);
                tv_avg_price.setText(bean.getAverage_price());

                TextView tv_avg_price_unit = (TextView) view.findViewById(R.id.tv_average_price_unit);
                tv_avg_price_unit.setVisibility(View.VISIBLE);

                TextView tv_average_price_pre = (TextView) view.findViewById(R.id.tv_average_price_pre);
                tv_average_price_pre.setText(AppContext.currencySymbol);
                tv_average_price_pre.setVisibility(View.VISIBLE);
            } else {
                TextView tv_avg_price_unit = (TextView) view.findViewById(R.id.tv_average_price_unit);
                tv_avg_price_unit.setVisibility(View.GONE);

                TextView tv_average_price_pre = (TextView) view.findViewById(R.id.tv_average_price_pre);
                tv_average_price_pre.setVisibility(View.GONE);
            }

            // The bonus row appears only when add_coins parses to a number above zero: "50" shows
            // it, "0" leaves it hidden. A non-numeric value throws NumberFormatException, whose
            // message is toasted, and the card is still added.
            if (!StringUtils.isEmpty(bean.getAdd_coins()))
                try {
                    if (Double.valueOf(bean.getAdd_coins()) > 0) {
                        LinearLayout fuli_ll = (LinearLayout) view.findViewById(R.id.fuli_ll);
                        fuli_ll.setVisibility(View.VISIBLE);
                        TextView zengsong_tv = (TextView) view.findViewById(R.id.zengsong_tv);
                        zengsong_tv.setText("赠送" + bean.getAdd_coins() + "糖果");
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(e.getLocalizedMessage());
                }


            // Each card's listener captures its own bean, so a tap pays for that card's package.
            final VipBean vipBean = bean;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPay(vipBean);
                }
            });
            llVipList.addView(view);
        }

        // An empty list still gets one card, with a red message and a different icon. It has no
        // click listener, so it cannot start a payment.
        if (vipList.size() == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_buy, null);
            RelativeLayout item_bg = (RelativeLayout) view.findViewById(R.id.item_bg);
            item_bg.setBackgroundResource(R.drawable.stroke_red_solid_white_r20);

            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(getString(R.string.nyszgdcjvip));
            tv_name.setTextColor(getResources().getColor(R.color.colorRed));

            ImageView img = (ImageView) view.findViewById(R.id.img);
            img.setBackgroundResource(R.mipmap.svip_svip_x);

            llVipList.addView(view);
        }
    }

    /**
     * Helper-app channel info, set only by the getPaymentInfo result in startPay. createOrder pay
     * type 1 needs it to be non-null. It is cleared when the helper app is launched or the info is
     * incomplete. While it stays set, onSupportVisible tries to launch the app.
     */
    private PayWidgetBean payWidget;

    /**
     * Popup token to (pay type, isH5): "zhifubao" gives 2; "zhifubao_h5" gives 3,false and
     * "zhifubao_h5w" gives 3,true; "weixin_h5" gives 4; "zhifubao_gf_h5" gives 5,false and
     * "zhifubao_gf_h5w" gives 5,true; "zhifubao_saoma" gives 6; "weixin_saoma" gives 7. isH5 only
     * changes the result for types 3 and 5.
     */
    private void startPay(final VipBean vipBean) {
        new PayTypePopup(getContext(), PayTypePopup.PayMode.PAY, new OnTextListener() {
            @Override
            public void onText(String data) {
                if (data.equals("zhifubao")) {
                    createOrder(vipBean, 2, false);
                } else if (data.equals("zhifubao_h5")) {
                    createOrder(vipBean, 3, false);
                } else if (data.equals("weixin_h5")) {
                    createOrder(vipBean, 4, false);
                } else if (data.equals("zhifubao_h5w")) {
                    createOrder(vipBean, 3, true);
                } else if (data.equals("zhifubao_gf_h5")) {
                    createOrder(vipBean, 5, false);
                } else if (data.equals("zhifubao_gf_h5w")) {
                    createOrder(vipBean, 5, true);
                } else if (data.equals("zhifubao_saoma")) {
                    createOrder(vipBean, 6, true);
                } else if (data.equals("weixin_saoma")) {
                    createOrder(vipBean, 7, true);
                } else {
                    // Any other token takes the helper-app path: payment info is fetched first,
                    // and the type 1 order is created only after payWidget is set, because
                    // createOrder rejects type 1 while payWidget is null.
                    MemberApi.getInstance().getPaymentInfo(new OnResultListener() {
                        @Override
                        public void onResult(Result result) {
                            payWidget = (PayWidgetBean) result.getDatas();
                            if (StringUtils.isEmpty(payWidget.getPackage_name())
                                    || StringUtils.isEmpty(payWidget.getDownload_url())) {
                                // 通道信息不全时不支持通过助手支付
                                ToastUtils.showShort("暂不支持通过助手支付");
                                payWidget = null;
                            } else {
                                // Both branches create the same order; only the record argument
                                // differs, "1" when the helper app is already installed and "2"
                                // when it is not.
                                if (MiscUtils.isPackageInstalled(getActivity(), payWidget.getPackage_name())) {
                                    MemberApi.getInstance().addPayRecord("1");
                                    createOrder(vipBean, 1, false);
                                } else {
                                    MemberApi.getInstance().addPayRecord("2");
                                    createOrder(vipBean, 1, false);
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Creates a recharge order for the bean and handles the server result by payType. The "datas"
     * field is read as a plain string for types 1 and 2 and as an object with redirect_url for
     * types 3 to 7. Parse or launch failures are toasted, and server errors are ignored.
     */
    private void createOrder(VipBean bean, final int payType, final boolean isH5) {
        MemberApi.getInstance().addRechargeOrder(bean.getId(), payType, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // The callback can arrive after the fragment is detached, when getContext and
                // startActivity cannot be used, so the result is dropped then.
                if (!isAdded()) return;
                if (payType == 1) {
                    if (payWidget == null) {
                        ToastUtils.showShort("请重试 error pay");
                        return;
                    }
                    if (getContext() == null) {
                        ToastUtils.showShort("请重试 error context");
                        return;
                    }
                    try {
                        JSONObject jsonResult = new JSONObject(result.getResult());
                        // The raw order string goes to the "mimi_pay" preferences under "json"
                        // with a synchronous commit before the helper app is started.
                        SPUtils.getInstance("mimi_pay").put("json", jsonResult.getString("datas"), true);
                        if (MiscUtils.isPackageInstalled(getActivity(), payWidget.getPackage_name())) {
                            Intent intent = new Intent();
                            // The target activity is the package name plus ".MainActivity"; for
                            // package "a.b" the component is a.b/a.b.MainActivity.
                            ComponentName cn = new ComponentName(payWidget.getPackage_name(), payWidget.getPackage_name() + ".MainActivity");
                            intent.setComponent(cn);
                            intent.setData(Uri.parse(payWidget.getPackage_name() + ".MainActivity"));
                            startActivity(intent);
                            // Clearing payWidget stops onSupportVisible from launching the helper
                            // app a second time.
                            payWidget = null;

                            AppContext.sign = "1";
                        } else {
                            // When the app is missing, its APK is downloaded under a name of
                            // "pay_widget" plus the current time. payWidget stays set so the app
                            // is launched on a later visible event once installed.
                            ApkUpdater.downloadAndInstallWithProgress(getContext(), payWidget.getDownload_url(), "pay_widget" + com.blankj.utilcode.util.TimeUtils.getNowString(), false);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 2) {
                    try {
                        JSONObject jsonResult = new JSONObject(result.getResult());
                        final String orderInfo = jsonResult.getString("datas");

                        // payV2 blocks until the SDK payment ends, so it runs on a new thread and
                        // its result reaches the main thread through payHandler. Passing true asks
                        // the SDK to show its loading indicator.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                if (MainActivity.instance == null) return;
                                PayTask alipay = new PayTask(MainActivity.instance);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 3) {// H5支付
                    try {
                        JSONObject jsonResult = new JSONObject(result.getResult());
                        JSONObject datas = jsonResult.getJSONObject("datas");
                        // isH5 false opens redirect_url in the in-app WebViewPayActivity; true
                        // hands it to whatever external activity handles ACTION_VIEW for that URI.
                        if (!isH5) {
                            WebViewPayActivity.launch(getContext(), datas.getString("redirect_url"));
                        } else {
                            Intent viewIntent = new Intent();
                            viewIntent.setAction(Intent.ACTION_VIEW);
                            viewIntent.setData(Uri.parse(datas.getString("redirect_url")));
                            startActivity(viewIntent);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 4) {// 微信h5支付
                    try {
                        JSONObject jsonResult = new JSONObject(result.getResult());
                        JSONObject datas = jsonResult.getJSONObject("datas");
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setData(Uri.parse(datas.getString("redirect_url")));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 5) {// 支付宝gf h5支付
                    try {
                        JSONObject jsonResult = new JSONObject(result.getResult());
                        JSONObject datas = jsonResult.getJSONObject("datas");
                        if (!isH5) {
                            WebViewPayActivity.launch(getContext(), datas.getString("redirect_url"));
                        } else {
                            Intent viewIntent = new Intent();
                            viewIntent.setAction(Intent.ACTION_VIEW);
                            viewIntent.setData(Uri.parse(datas.getString("redirect_url")));
                            startActivity(viewIntent);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 6) {// 支付宝扫码支付
                    try {
                        JSONObject jsonResult = new JSONObject(result.getResult());
                        JSONObject datas = jsonResult.getJSONObject("datas");
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setData(Uri.parse(datas.getString("redirect_url")));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 7) {// 微信扫码支付
                    try {
                        JSONObject jsonResult = new JSONObject(result.getResult());
                        JSONObject datas = jsonResult.getJSONObject("datas");
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setData(Uri.parse(datas.getString("redirect_url")));
                        startActivity(viewIntent);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * fragment. Only what == 1, the SDK result map, is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // instanceof is false for null, so with no parent set a successful payment
                        // refreshes nothing.
                        if (vipCenterFragment instanceof VipCenterFragment) {
                            ((VipCenterFragment) vipCenterFragment).refreshUserInfo();
                        }
                    } else {
                        // Any status other than "9000", including a cancel, is shown as a failure.
                        ToastUtils.showShort("支付失败");
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        MemberApi.getInstance().getSystemInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (!isAdded()) return;
                AppContext.sysConfig = (SysConfig) result.getDatas();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (payWidget != null) {
            if (MiscUtils.isPackageInstalled(getActivity(), payWidget.getPackage_name())) {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName(payWidget.getPackage_name(), payWidget.getPackage_name() + ".MainActivity");
                intent.setComponent(cn);
                intent.setData(Uri.parse(payWidget.getPackage_name() + ".MainActivity"));
                startActivity(intent);
                payWidget = null;

                AppContext.sign = "1";
            } else {
                // The cached list is drawn at once so the screen is filled before the network
                // reply, which then replaces it.
                if (!StringUtils.isEmpty(AppContext.getInstance().getString("super_vip"))) {
                    Type listType = new TypeToken<ArrayList<VipBean>>() {
                    }.getType();
                    ArrayList<VipBean> vipList = new Gson().fromJson(AppContext.getInstance().getString("super_vip"), listType);
                    if (vipList != null && !vipList.isEmpty()) showVipList(vipList);
                }

                MemberApi.getInstance().getVipList(new OnResultListener() {
                    @Override
                    public void onResult(Result result) {
                        if (!isAdded()) return;
                        ArrayList<VipBean> vipList = (ArrayList<VipBean>) result.getDatas();
                        // Stepping i back after a removal rechecks the element that shifted into
                        // slot i. For levels [1,1,2], i=0 removes one, i returns to 0 and removes
                        // the next, and only the level-2 package is kept.
                        for (int i = 0; i < vipList.size(); i++) {
                            VipBean vipBean = vipList.get(i);
                            if (vipBean.getVip_level().equals("1")) {
                                vipList.remove(i);
                                i--;
                            }
                        }

                        // The filtered list is cached, so later cache draws never include level
                        // "1" packages.
                        AppContext.getInstance().putString("super_vip", new Gson().toJson(vipList));
                        showVipList(vipList);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }
        } else {
            // Same cache-then-fetch refresh as the branch above, used when no helper-app payment
            // is pending.
            if (!StringUtils.isEmpty(AppContext.getInstance().getString("super_vip"))) {
                Type listType = new TypeToken<ArrayList<VipBean>>() {
                }.getType();
                ArrayList<VipBean> vipList = new Gson().fromJson(AppContext.getInstance().getString("super_vip"), listType);
                if (vipList != null && !vipList.isEmpty()) showVipList(vipList);
            }

            MemberApi.getInstance().getVipList(new OnResultListener() {
                @Override
                public void onResult(Result result) {
                    if (!isAdded()) return;
                    ArrayList<VipBean> vipList = (ArrayList<VipBean>) result.getDatas();
                    for (int i = 0; i < vipList.size(); i++) {
                        VipBean vipBean = vipList.get(i);
                        if (vipBean.getVip_level().equals("1")) {
                            vipList.remove(i);
                            i--;
                        }
                    }

                    AppContext.getInstance().putString("super_vip", new Gson().toJson(vipList));
                    showVipList(vipList);
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls llVipList. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
