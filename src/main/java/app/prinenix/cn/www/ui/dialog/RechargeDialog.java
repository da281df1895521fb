/*
 * Builds and shows a bottom recharge sheet entirely inside the constructor: a tip styled by
 * TipLevel, a list of coin packages drawn first from a cached JSON copy and then refreshed from
 * the server, and close, get-money and recharge buttons. Recharge asks for a payment method
 * through PayTypePopup and maps the chosen key to a payType code and a signPay flag for pay().
 * pay() creates the order and then either starts a helper app, runs the Alipay SDK on a worker
 * thread whose result comes back through messageHandler, opens an in-app web view, or opens the
 * system browser. Only the SDK path ever reaches the success callback. State is shared through the
 * globals AppContext.payWidget, AppContext.sysConfig and AppContext.sign and the "recharge_list"
 * cache.
 */
package app.prinenix.cn.www.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.SysCoinAdapter;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.PayResult;
import app.prinenix.cn.www.entity.PayWidgetBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.SysCoin;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.manage.ApkUpdater;
import app.prinenix.cn.www.ui.activity.WebViewPayActivity;
import app.prinenix.cn.www.ui.popup.PayTypePopup;
import app.prinenix.cn.www.utils.MiscUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RechargeDialog {
    private Dialog dialog;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Holds the coin list and the current selection; both the recharge click and pay() read
     * getSelectedCoin from it.
     */
    private SysCoinAdapter adapter;
    private List<SysCoin> coins;
    /**
     * Fired only when the Alipay SDK result status is "9000".
     */
    private OnConfirmListener callback;

    /**
     * Builds a separate full instance with no listeners, and that constructor shows its own sheet.
     * The visible sheet therefore belongs to that other object, and this object's fields stay
     * null.
     */
    public RechargeDialog(Context context, TipLevel levelNormal, String s) {
        new RechargeDialog(context, levelNormal, s, null, null);
    }

    /**
     * Showing happens here, so creating the object is enough to display the sheet. s is the tip
     * text; light runs after get-money and may be null; callback receives SDK payment success and
     * may be null.
     */
    public RechargeDialog(Context context, TipLevel levelNormal, String s, OnConfirmListener light, OnConfirmListener callback) {
        this.context = context;
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge, null);
        dialog.setContentView(view);
        TextView toast = (TextView) view.findViewById(R.id.tv_toast);
        // NORMAL hides the tip entirely; every other level shows s.
        if (levelNormal == TipLevel.NORMAL) {
            toast.setVisibility(View.GONE);
        } else {
            toast.setText(s);
            toast.setVisibility(View.VISIBLE);
        }
        this.callback = callback;
        RelativeLayout btClose = (RelativeLayout) view.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btGetMoney = (Button) view.findViewById(R.id.bt_get_money);
        btGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (light != null) {
                    light.onConfirm();
                }
            }
        });
        Button btRecharge = (Button) view.findViewById(R.id.bt_recharge);
        btRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection means the list has not loaded, is empty, or nothing is marked; the
                // sheet then stays open with a toast.
                if (adapter.getSelectedCoin() == null) {
                    ToastUtils.showShort(R.string.qxxzxyczdsl);
                    return;
                }
                dialog.dismiss();
                new PayTypePopup(context, PayTypePopup.PayMode.PAY, new OnTextListener() {
                    @Override
                    public void onText(String text) {
                        // Each popup key maps to a (payType, signPay) pair. For example,
                        // "zhifubao_h5w" becomes pay(3, true), which opens the redirect in the
                        // system browser instead of the in-app web view. Any key not listed here
                        // falls through to the helper-app path.
                        if (text.equals("zhifubao")) {
                            pay(2, false);
                        } else if (text.equals("zhifubao_h5")) {
                            pay(3, false);
                        } else if (text.equals("weixin_h5")) {
                            pay(4, false);
                        } else if (text.equals("zhifubao_h5w")) {
                            pay(3, true);
                        } else if (text.equals("zhifubao_gf_h5")) {
                            pay(5, false);
                        } else if (text.equals("zhifubao_gf_h5w")) {
                            pay(5, true);
                        } else if (text.equals("zhifubao_saoma")) { // 支付宝扫码
                            pay(6, true);
                        } else if (text.equals("weixin_saoma")) { // 微信扫码
                            pay(7, true);
                        } else {
                            // Stores the helper-app info in the global AppContext.payWidget, which
                            // pay(1, …) reads later. A missing package name or download URL clears
                            // it and stops. A failed request is ignored, so nothing happens.
                            MemberApi.getInstance().getPaymentInfo(new OnResultListener() {
                                @Override
                                public void onResult(Result result) {
                                    AppContext.payWidget = (PayWidgetBean) result.getDatas();
                                    if (StringUtils.isEmpty(AppContext.payWidget.getPackage_name())
                                            || StringUtils.isEmpty(AppContext.payWidget.getDownload_url())) {
                                        ToastUtils.showShort("暂不支持通过助手支付");
                                        AppContext.payWidget = null;
                                        return;
                                    }
                                    // Both branches call pay(1, true); they differ only in the
                                    // record code sent, "1" when the helper is installed and "2"
                                    // when it is not.
                                    if (MiscUtils.isPackageInstalled(context, AppContext.payWidget.getPackage_name())) {
                                        MemberApi.getInstance().addPayRecord("1");
                                        pay(1, true);
                                    } else {
                                        MemberApi.getInstance().addPayRecord("2");
                                        pay(1, true);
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
        });
        // 设置不同的颜色
        if (levelNormal == TipLevel.WARNING) {
            // WARNING is the only red tip. ERROR_BEFORE_CALL and the NORMAL fallback share the
            // same button label, and ERROR_IN_CALL gets its own label.
            toast.setTextColor(context.getResources().getColor(R.color.colorRed));
            btGetMoney.setText(context.getString(R.string.jixuliaotian));
        } else if (levelNormal == TipLevel.ERROR_BEFORE_CALL) {
            toast.setTextColor(context.getResources().getColor(R.color.colorBlack));
            btGetMoney.setText(context.getString(R.string.quzhuanqian));
        } else if (levelNormal == TipLevel.ERROR_IN_CALL) {
            toast.setTextColor(context.getResources().getColor(R.color.colorBlack));
            btGetMoney.setText(context.getString(R.string.guanbiliaotian));
        } else {
            toast.setTextColor(context.getResources().getColor(R.color.colorBlack));
            btGetMoney.setText(context.getString(R.string.quzhuanqian));
        }
        // The recharge click handler reads this field. It is assigned here, before show(), so it
        // is in place by the time the button can be pressed.
        adapter = new SysCoinAdapter(context);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Shows the last saved list at once so the sheet is not empty while the server call runs.
        // That JSON was written after the first entry was marked selected.
        if (!StringUtils.isEmpty(AppContext.getInstance().getString("recharge_list"))) {
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<SysCoin>>() {
            }.getType();
            coins = (List<SysCoin>) new com.google.gson.Gson().fromJson(AppContext.getInstance().getString("recharge_list"), listType);
            if (null != coins && !coins.isEmpty()) {
                adapter.setCoins(coins);
            }
        }
        // The server list replaces the cached one, marks its first entry selected, and is saved
        // back as JSON. An empty list leaves nothing selected. On error the cached list stays in
        // place.
        MemberApi.getInstance().getRechargeList(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                coins = (List<SysCoin>) result.getDatas();
                if (coins.size() > 0) coins.get(0).is_select = true;
                AppContext.getInstance().putString("recharge_list", new com.google.gson.Gson().toJson(coins));
                adapter.setCoins(coins);
            }

            @Override
            public void onError(String error) {
            }
        });
        // Refreshes the global config that GiftDialog reads for its prompt text; this class does
        // not read it.
        MemberApi.getInstance().getSystemInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                AppContext.sysConfig = (SysConfig) result.getDatas();
            }

            @Override
            public void onError(String error) {
            }
        });
        ViewGroup.LayoutParams mLayoutParams = view.getLayoutParams();
        mLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels; //设置宽度
        view.setLayoutParams(mLayoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可设置dialog的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
        dialog.show();
    }

    /**
     * Creates an order for the selected coin, then branches on payType once the server replies.
     * Order-creation errors are ignored, and every JSON or launch failure inside a branch is shown
     * as a toast of the exception message.
     */
    private void pay(final int payType, final boolean signPay) {
        MemberApi.getInstance().addRechargeOrder(adapter.getSelectedCoin().getId(), payType, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // Type 1 needs AppContext.payWidget set by the helper-info request. It commits the
                // order's "datas" string to the "mimi_pay" preferences before starting the
                // helper's MainActivity by explicit component. When the helper is missing, it
                // downloads and installs the APK under a timestamped name. payWidget is cleared
                // and AppContext.sign set only when the helper is launched.
                if (payType == 1) {
                    if (AppContext.payWidget == null) {
                        ToastUtils.showShort("请重试 error pay");
                        return;
                    }
                    if (context == null) {
                        ToastUtils.showShort("请重试 error context");
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(result.getResult());
                        SPUtils.getInstance("mimi_pay").put("json", object.getString("datas"), true);
                        if (MiscUtils.isPackageInstalled(context, AppContext.payWidget.getPackage_name())) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(AppContext.payWidget.getPackage_name(), AppContext.payWidget.getPackage_name() + ".MainActivity"));
                            intent.setData(Uri.parse(AppContext.payWidget.getPackage_name()+".MainActivity"));
                            context.startActivity(intent);
                            AppContext.payWidget = null;
                            AppContext.sign = "1";
                        } else {
                            ApkUpdater.downloadAndInstallWithProgress(context, AppContext.payWidget.getDownload_url(), "pay_widget" + TimeUtils.getNowString(), false);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 2) {
                    // payV2 blocks until the user finishes, so it runs on a new thread and hands
                    // its result map to messageHandler. If MainActivity.instance is null, the
                    // thread returns without any message, so the callback is never fired.
                    try {
                        final String orderInfo = new JSONObject(result.getResult()).getString("datas");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (MainActivity.instance == null) {
                                    return;
                                }
                                PayTask alipay = new PayTask(MainActivity.instance);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                messageHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 3) {
                    // Types 3 and 5 behave alike: signPay false opens redirect_url in
                    // WebViewPayActivity, and true hands it to the system with ACTION_VIEW.
                    try {
                        JSONObject object = new JSONObject(result.getResult()).getJSONObject("datas");
                        if (!signPay) {
                            WebViewPayActivity.launch(context, object.getString("redirect_url"));
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(object.getString("redirect_url")));
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 4) {
                    // Types 4, 6 and 7 always open redirect_url with ACTION_VIEW, whatever signPay
                    // says.
                    try {
                        JSONObject object = new JSONObject(result.getResult()).getJSONObject("datas");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(object.getString("redirect_url")));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 5) {
                    try {
                        JSONObject object = new JSONObject(result.getResult()).getJSONObject("datas");
                        if (!signPay) {
                            WebViewPayActivity.launch(context, object.getString("redirect_url"));
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(object.getString("redirect_url")));
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 6) {
                    try {
                        JSONObject object = new JSONObject(result.getResult()).getJSONObject("datas");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(object.getString("redirect_url")));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                } else if (payType == 7) {
                    try {
                        JSONObject object = new JSONObject(result.getResult()).getJSONObject("datas");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(object.getString("redirect_url")));
                        context.startActivity(intent);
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
     * The no-argument Handler binds to the looper of the thread that builds this dialog, which
     * must have one. Messages from the pay thread are therefore handled there. Only what == 1 is
     * acted on; a status other than "9000" gives a failure toast and skips the callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    ToastUtils.showShort("支付失败");
                }
            }
        }
    };

    /**
     * NORMAL hides the tip, WARNING shows it in red, and the two ERROR levels show it in black
     * with different button labels.
     */
    public enum TipLevel {
        NORMAL, WARNING, ERROR_IN_CALL, ERROR_BEFORE_CALL
    }
}
