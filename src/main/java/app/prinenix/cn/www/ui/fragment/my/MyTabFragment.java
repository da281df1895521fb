/*
 * Builds the member's own tab and keeps it current: profile header, wallet figures, visitor and
 * like shortcuts, per-channel chat fees and chat on/off switches, with a layout that depends on
 * AppContext.getInstance().isMale(). onCreateView inflates and binds the layout once.
 * onLazyInitView applies the gender-specific visibility and then calls updateViews, and each
 * onSupportVisible fetches real-time info, merges it into AppContext's member, saves it, and calls
 * updateViews again. updateViews reads only AppContext.getMember() and the myInfo field, so any
 * change to that shared member shows up the next time it runs. Taps go through onViewClicked,
 * which opens screens through the parent HomeFragment, shows fee popups, or sends switch changes
 * through MemberApi and copies them into the shared member config.
 */
package app.prinenix.cn.www.ui.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.base.BaseExitFragment;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.callback.OnTextListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.ui.fragment.HomeFragment;
import app.prinenix.cn.www.ui.fragment.my.setting.SystemSetupFragment;
import app.prinenix.cn.www.ui.fragment.my.vip.VipCenterFragment;
import app.prinenix.cn.www.ui.fragment.my.wallet.CashSettingFragment;
import app.prinenix.cn.www.ui.fragment.my.wallet.WalletBoyFragment;
import app.prinenix.cn.www.ui.fragment.my.wallet.WalletGirlFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup2;
import app.prinenix.cn.www.ui.popup.FeeSelectPopup;
import app.prinenix.cn.www.ui.popup.TipsPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 我的主Fragment类<br>
 */
public class MyTabFragment extends BaseExitFragment {
    /**
     * Advertising slot for male members; a tap opens VipCenterFragment, and onLazyInitView hides
     * it for female members.
     */
    @BindView(R.id.boy_ad_bt)
    RelativeLayout boyAdBt;
    /**
     * Female counterpart, hidden for male members; a tap opens BecomeGodFragment, the same screen
     * as chengweinvshenBt.
     */
    @BindView(R.id.girl_ad_bt)
    RelativeLayout girlAdBt;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.iv_edit_my_tab_fragment)
    ImageView editImg;
    @BindView(R.id.tv_nike_name)
    TextView nikeName;
    @BindView(R.id.nike_name_edit_bt)
    LinearLayout nikeNameEditBt;
    @BindView(R.id.tv_member_id_my_tab_fragment)
    TextView memberId;
    /**
     * Shows getCash() for both genders; it is set in updateViews.
     */
    @BindView(R.id.tv_income_money_my_tab_fragment)
    TextView incomeMoney;
    /**
     * Shows the balance for male members and today_money for female members; candyTv and candyIv
     * beside it are set to match whichever one it holds.
     */
    @BindView(R.id.tv_candy_amount_my_tab_fragment)
    TextView candyAmount;
    /**
     * VIP badge for male members; updateViews picks its image from is_vip, and it is hidden for
     * female members.
     */
    @BindView(R.id.iv_boy_vip_my_tab_fragment)
    ImageView boyVipImg;
    /**
     * Goddess badge for female members only; updateViews picks its image from goddess_level.
     */
    @BindView(R.id.img_my_fragment_girl_pai)
    ImageView girlHgImg;
    @BindView(R.id.iv_candy_right_my_tab_fragment)
    ImageView candyIv;
    @BindView(R.id.tv_candy_name_my_tab_fragment)
    TextView candyTv;
    @BindView(R.id.who_look_me_bt)
    RelativeLayout whoLookMeBt;
    @BindView(R.id.who_look_me_head)
    ImageView whoLookMeHead;
    @BindView(R.id.who_like_me_bt)
    RelativeLayout whoLikeMeBt;
    @BindView(R.id.who_like_me_head)
    ImageView whoLikeMeHead;
    @BindView(R.id.i_like_who_bt)
    RelativeLayout iLikeWhoBt;
    @BindView(R.id.i_like_who_head)
    ImageView iLikeWhoHead;
    @BindView(R.id.like_each_other_bt)
    RelativeLayout likeEachOtherBt;
    @BindView(R.id.like_each_other_head)
    ImageView likeEachOtherHead;
    @BindView(R.id.bangding_bt)
    LinearLayout bangdingBt;
    /**
     * Shows the text fee; both updateViews and the bt_chat_free popup write to it, and a value
     * that parses to zero is shown as mianfei.
     */
    @BindView(R.id.tv_text_fee)
    TextView tvTextFree;
    /**
     * Bound to tv_chat_fee: updateViews fills it from getChat_fee(), and the bt_video_free popup
     * rewrites it.
     */
    @BindView(R.id.tv_chat_fee)
    TextView tvVideoFree;
    /**
     * Filled from getVoice_fee() and rewritten by the bt_voice_free popup.
     */
    @BindView(R.id.tv_voice_fee)
    TextView tvVoiceFree;
    /**
     * Switch icons: my_kg_hong when the matching member_config flag is "1", my_kg_gray otherwise;
     * a tap sends the opposite flag through MemberApi.
     */
    @BindView(R.id.text_chat_on_off)
    ImageView textChatOnOff;
    @BindView(R.id.video_chat_on_off)
    ImageView videoChatOnOff;
    @BindView(R.id.voice_chat_on_off)
    ImageView voiceChatOnOff;
    /**
     * State labels beside the switches, shown only to male members and always set together with
     * the matching switch icon.
     */
    @BindView(R.id.tv_my_tab_chat_state)
    TextView tvChatState;
    @BindView(R.id.tv_my_tab_voice_state)
    TextView tvVoiceState;
    @BindView(R.id.tv_my_tab_video_state)
    TextView tvVideoState;
    /**
     * Fee-setting entries, hidden for male members; for female members a tap opens either a
     * goddess-certification tip or a FeeSelectPopup.
     */
    @BindView(R.id.bt_chat_free)
    LinearLayout btChatFree;
    @BindView(R.id.bt_voice_free)
    LinearLayout btVoiceFree;
    @BindView(R.id.bt_video_free)
    LinearLayout btVideoFree;
    /**
     * For female members only one of chengweinvshenBt and yaoqingnvshenBt should show: updateViews
     * swaps to yaoqingnvshenBt once goddess_level is not "0".
     */
    @BindView(R.id.chengweinvshen_bt)
    LinearLayout chengweinvshenBt;
    @BindView(R.id.tuiguang_bt)
    LinearLayout tuiguangBt;
    @BindView(R.id.yaoqingnvshen_bt)
    LinearLayout yaoqingnvshenBt;
    /**
     * For female members shimingBt gives way to meiyanBt once is_cert is "1".
     */
    @BindView(R.id.shiming_bt)
    LinearLayout shimingBt;
    @BindView(R.id.shengjivip_bt)
    LinearLayout shengjivipBt;
    @BindView(R.id.meiyan_bt)
    LinearLayout meiyanBt;
    @BindView(R.id.income_money_and_candy_bt)
    LinearLayout incomeMoneyAndCandyBt;
    @BindView(R.id.xitong_bt)
    LinearLayout xitongBt;
    @BindView(R.id.kefu_bt)
    LinearLayout kefuBt;

    /**
     * Result of the latest successful fetch in onSupportVisible; it stays null until then, and
     * updateViews loads the four shortcut avatars only when it is set.
     */
    private MyInfo myInfo;
    /**
     * Inflated once and kept across view recreations, so the ButterKnife-bound fields above keep
     * pointing at the same views.
     */
    private View rootView;


    /**
     * 创建本Fragment
     */
    public static MyTabFragment newInstance() {
        // The arguments bundle is empty, and nothing in this class reads it.
        Bundle args = new Bundle();
        MyTabFragment fragment = new MyTabFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating and binding happen only the first time; later calls reuse the same tree with
        // whatever state its views already hold.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_my_tab, container,
                                        false);
            ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, so a reused rootView still attached to an old container
        // is detached first; adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The gender branch sets only visibility, labels and fixed icons; everything that depends
        // on member values is left to updateViews at the end.
        if (AppContext.getInstance().isMale()) {
            girlAdBt.setVisibility(View.GONE);
            girlHgImg.setVisibility(View.GONE);
            // For male members the amount label shows AppContext.candyName with the default icon,
            // matching the balance that updateViews puts in candyAmount.
            candyTv.setText(AppContext.candyName);
            //当前是男性时，隐藏“文字”、“视频”、“语音”的价格设置入口
            btChatFree.setVisibility(View.GONE);
            btVideoFree.setVisibility(View.GONE);
            btVoiceFree.setVisibility(View.GONE);
            //当前是男性时，显示“互动聊天”、“语音聊天”、“视频聊天”的状态文字
            tvChatState.setVisibility(View.VISIBLE);
            tvVoiceState.setVisibility(View.VISIBLE);
            tvVideoState.setVisibility(View.VISIBLE);
        } else {
            //当前是女性时，隐藏“互动聊天”、“语音聊天”、“视频聊天”的状态文字
            tvChatState.setVisibility(View.GONE);
            tvVoiceState.setVisibility(View.GONE);
            tvVideoState.setVisibility(View.GONE);
            //当前是女性时，隐藏男性的广告位
            boyAdBt.setVisibility(View.GONE);
            //当前是女性时，隐藏男性的会员标识
            boyVipImg.setVisibility(View.GONE);
            //当前是女性时，显示今日收入
            candyTv.setText(getString(R.string.jinri));
            // The icon switches to xiao_rmb so the row matches today_money, which updateViews
            // shows for female members.
            candyIv.setBackgroundResource(R.mipmap.xiao_rmb);
            //当前是女性时，用“成为女神”入口替代“升级VIP”入口
            shengjivipBt.setVisibility(View.GONE);
            chengweinvshenBt.setVisibility(View.VISIBLE);

        }
        // For example, member id 1024 shows as "ID:1024". The fetch in onSupportVisible() keeps the local
        // member_id, so this text does not change after a refresh.
        memberId.setText("ID:" + AppContext.getMember().getMember_id());
        // This first render uses whatever member AppContext already holds; if no fetch has
        // finished yet, myInfo is null and the four shortcut avatars are left untouched.
        updateViews();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The server is asked again each time this hook runs, so the tab is rendered from fresh
        // data on every visit, not only the first.
        MemberApi.getInstance().fetchRealtimeInfo(new OnResultListener() {
            @Override
            public void onResult(Result result) {
                // The reply can arrive after the fragment has been removed; returning here skips
                // both the member update below and any view access.
                if (!isAdded()) {
                    return;
                }
                // The cast expects getDatas() to hold a MyInfo; the whole MyInfo is kept for the
                // shortcut avatars, while only its member_info becomes the shared member.
                myInfo = (MyInfo) result.getDatas();
                MemberBean member = myInfo.getMember_info();
                //保留本地的member_id、token和sig
                member.setMember_id(AppContext.getMember().getMember_id());
                member.setToken(AppContext.getMember().getToken());
                member.setSig(AppContext.getMember().getSig());
                AppContext.setMember(member);
                // The merged member is also written as Gson JSON under the key "MemberBean", so
                // the saved copy matches what the views are about to show.
                AppContext.getInstance().putString("MemberBean",
                                                   new Gson().toJson(
                                                           AppContext.getMember()));
                if (!isAdded()) {
                    return;
                }
                // updateViews now reads the merged member and the new myInfo.
                updateViews();
            }


            // A failed fetch changes nothing: the cached member, myInfo and the views keep their
            // previous values.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }


    /**
     * Renders the views from AppContext.getMember() and myInfo alone and keeps no state of its
     * own, so it can be called from both onLazyInitView and each fetch result.
     */
    private void updateViews() {
        if (AppContext.getInstance().isMale()) {
            candyAmount.setText(AppContext.getMember().getBalance());
            //当前是男性中长方形的会员展示位置
            if (AppContext.getMember().getIs_vip() == 1) {
                boyVipImg.setBackgroundResource(R.mipmap.my_vip_x);
            } else if (AppContext.getMember().getIs_vip() == 2) {
                boyVipImg.setBackgroundResource(R.mipmap.svip_svip_x);
            } else {
                boyVipImg.setBackgroundResource(R.mipmap.my_vip_y);
            }
        } else {
            // Female members see today_money in the amount slot instead of the balance.
            candyAmount.setText(AppContext.getMember().getToday_money());
            //当前是女性中长方形的女神展示位置
            if (AppContext.getMember().getGoddess_level().equals("0")) {
                girlHgImg.setBackgroundResource(R.mipmap.my_nvshen_y);
            } else {
                girlHgImg.setBackgroundResource(R.mipmap.my_nvshen_x);
            }
        }
        //如果是女神，隐藏“成为女神”入口，显示“邀请女神”入口
        if (!AppContext.getInstance().isMale()) {
            if (!AppContext.getMember().getGoddess_level().equals("0")) {
                chengweinvshenBt.setVisibility(View.GONE);
                yaoqingnvshenBt.setVisibility(View.VISIBLE);
            }
        }
        //女生已实名认证时，隐藏实名认证入口，显示美颜入口
        if (!AppContext.getInstance().isMale()) {
            // is_cert is compared as text ignoring case, so only "1" counts as certified; like the
            // goddess swap above, this branch only ever hides shimingBt and shows meiyanBt.
            if (AppContext.getMember().getIs_cert().equalsIgnoreCase("1")) {
                shimingBt.setVisibility(View.GONE);
                meiyanBt.setVisibility(View.VISIBLE);

            }
        }
        // Loaded through the application context and cropped to a circle; default_head shows while
        // loading and when the load fails.
        GlideUtils.with(AppContext.getInstance())
                .load(AppConfig.normalizeUrl(AppContext.getMember().getAvatar()))
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(headImg);
        nikeName.setText(AppContext.getMember().getNickname());
        // Cash is shown for both genders, unlike candyAmount above.
        incomeMoney.setText(AppContext.getMember().getCash());
        tvTextFree.setText(AppContext.getMember().getText_fee());
        // The raw fee text is shown first and then swapped for mianfei when it parses to zero. For
        // example, "0", "0.0" and "0.00" all become mianfei, while "5" stays "5". Whenever the
        // StringUtils.isEmpty check is false, the fee must be numeric text, because Double.valueOf throws on
        // anything else.
        if (!StringUtils.isEmpty(AppContext.getMember().getText_fee()) &&
            Double.valueOf(AppContext.getMember().getText_fee()) == 0) {
            tvTextFree.setText(R.string.mianfei);
        }
        // The chat fee goes to the view bound to tv_chat_fee, under the same zero-to-mianfei rule
        // as the text fee.
        tvVideoFree.setText(AppContext.getMember().getChat_fee());
        if (!StringUtils.isEmpty(AppContext.getMember().getChat_fee()) &&
            Double.valueOf(AppContext.getMember().getChat_fee()) == 0) {
            tvVideoFree.setText(R.string.mianfei);
        }
        // Voice fee, same rule: for example "0.0" becomes mianfei, while "8" stays "8".
        tvVoiceFree.setText(AppContext.getMember().getVoice_fee());
        if (!StringUtils.isEmpty(AppContext.getMember().getVoice_fee()) &&
            Double.valueOf(AppContext.getMember().getVoice_fee()) == 0) {
            tvVoiceFree.setText(R.string.mianfei);
        }
        //更新聊天开关的UI
        if (AppContext.getMember().getMember_config() != null &&
            (AppContext.getMember().getMember_config().getIs_message() != null &&
             AppContext.getMember().getMember_config().getIs_message().equals(
                     "1"))) {
            textChatOnOff.setBackgroundResource(R.mipmap.my_kg_hong);
            tvChatState.setText(R.string.ykqwz);
        } else {
            textChatOnOff.setBackgroundResource(R.mipmap.my_kg_gray);
            tvChatState.setText(R.string.ygbwz);
        }
        if (AppContext.getMember().getMember_config() != null &&
            (AppContext.getMember().getMember_config().getIs_video() != null &&
             AppContext.getMember().getMember_config().getIs_video().equals(
                     "1"))) {
            videoChatOnOff.setBackgroundResource(R.mipmap.my_kg_hong);
            tvVideoState.setText(R.string.ykqsp);
        } else {
            videoChatOnOff.setBackgroundResource(R.mipmap.my_kg_gray);
            tvVideoState.setText(R.string.ygbsp);
        }
        if (AppContext.getMember().getMember_config() != null &&
            (AppContext.getMember().getMember_config().getIs_voice() != null &&
             AppContext.getMember().getMember_config().getIs_voice().equals(
                     "1"))) {
            voiceChatOnOff.setBackgroundResource(R.mipmap.my_kg_hong);
            tvVoiceState.setText(R.string.ykqyy);
        } else {
            voiceChatOnOff.setBackgroundResource(R.mipmap.my_kg_gray);
            tvVoiceState.setText(R.string.ygbyy);
        }

        // The shortcut avatars come from member_info1 to member_info4 of the last fetch; each
        // loads only if present, straight from its avatar value without AppConfig.normalizeUrl,
        // circle crop or placeholder.
        if (myInfo != null) {
            // member_info1 feeds who_look_me, member_info2 who_like_me, member_info3 i_like_who
            // and member_info4 like_each_other.
            if (myInfo.getMember_info1() != null) {
                GlideUtils.with(AppContext.getAppContext())
                        .load(myInfo.getMember_info1()
                                   .getAvatar())
                        .into(whoLookMeHead);
            }
            if (myInfo.getMember_info2() != null) {
                GlideUtils.with(AppContext.getAppContext())
                        .load(myInfo.getMember_info2()
                                   .getAvatar())
                        .into(whoLikeMeHead);
            }
            if (myInfo.getMember_info3() != null) {
                GlideUtils.with(AppContext.getAppContext())
                        .load(myInfo.getMember_info3()
                                   .getAvatar())
                        .into(iLikeWhoHead);
            }
            if (myInfo.getMember_info4() != null) {
                GlideUtils.with(AppContext.getAppContext())
                        .load(myInfo.getMember_info4()
                                   .getAvatar())
                        .into(likeEachOtherHead);
            }
        }

    }


    /**
     * Only the base class runs here; rootView and the bound fields are kept, which lets
     * onCreateView return the same tree later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * ButterKnife routes taps on each listed view here; every navigation case casts
     * getParentFragment() to HomeFragment, so this fragment must be hosted inside one.
     */
    @OnClick(
            {R.id.head_img, R.id.nike_name_edit_bt, R.id.who_look_me_bt,
                    R.id.who_like_me_bt, R.id.i_like_who_bt,
                    R.id.like_each_other_bt, R.id.bangding_bt,
                    R.id.bt_chat_free, R.id.bt_voice_free, R.id.bt_video_free,
                    R.id.text_chat_on_off, R.id.video_chat_on_off,
                    R.id.voice_chat_on_off, R.id.income_money_and_candy_bt,
                    R.id.kefu_bt, R.id.girl_ad_bt, R.id.boy_ad_bt,
                    R.id.tuiguang_bt, R.id.xitong_bt,
                    R.id.yaoqingnvshen_bt, R.id.chengweinvshen_bt,
                    R.id.shiming_bt, R.id.shengjivip_bt, R.id.meiyan_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The goddess entry and the female advertising slot fall through to the same screen.
            case R.id.chengweinvshen_bt://成为女神
            case R.id.girl_ad_bt:
                ((HomeFragment) getParentFragment()).startFragment(BecomeGodFragment.newInstance());
                break;
            // The male advertising slot opens the same VipCenterFragment as shengjivip_bt.
            case R.id.boy_ad_bt:
                ((HomeFragment) getParentFragment()).startFragment(VipCenterFragment.newInstance());
                break;
            case R.id.shiming_bt://实名认证
                ((HomeFragment) getParentFragment()).startFragment(CertificationFragment.newInstance());
                break;
            case R.id.meiyan_bt://美颜工具
                ((HomeFragment) getParentFragment()).startFragment(BeautyFragment.newInstance());
                break;
            case R.id.shengjivip_bt://升级VIP
                ((HomeFragment) getParentFragment()).startFragment(VipCenterFragment.newInstance());
                break;
            case R.id.xitong_bt://系统设置
                ((HomeFragment) getParentFragment()).startFragment(SystemSetupFragment.newInstance());
                break;
            // Tapping the avatar and tapping the nickname row both open the profile editor.
            case R.id.head_img:
            case R.id.nike_name_edit_bt:
                //编辑个人信息
                ((HomeFragment) getParentFragment()).startFragment(EditInfoFragment.newInstance());
                break;
            // The wallet screen depends on gender, matching the balance or today_money shown in
            // candyAmount.
            case R.id.income_money_and_candy_bt:
                if (AppContext.getInstance().isMale()) {
                    ((HomeFragment) getParentFragment()).startFragment(WalletBoyFragment.newInstance());
                } else {
                    ((HomeFragment) getParentFragment()).startFragment(WalletGirlFragment.newInstance());
                }
                break;
            // The four shortcut rows open the same list screen, each with a different ListType.
            case R.id.who_look_me_bt://谁看过我
                ((HomeFragment) getParentFragment()).startFragment(
                        LookLikeListFragment.newInstance(LookLikeListFragment.ListType.who_look_me));
                break;
            case R.id.who_like_me_bt://谁喜欢我
                ((HomeFragment) getParentFragment()).startFragment(
                        LookLikeListFragment.newInstance(LookLikeListFragment.ListType.who_like_me));
                break;
            case R.id.i_like_who_bt://我喜欢谁
                ((HomeFragment) getParentFragment()).startFragment(
                        LookLikeListFragment.newInstance(LookLikeListFragment.ListType.i_like_who));
                break;
            case R.id.like_each_other_bt://双向喜欢
                ((HomeFragment) getParentFragment()).startFragment(
                        LookLikeListFragment.newInstance(LookLikeListFragment.ListType.like_each_other));
                break;
            case R.id.bt_chat_free:
                //如果当前用户不是女神，则不能设置聊天价格，需要到女神认证界面处理
                if (AppContext.getMember().getGoddess_level().equals("0")) {
                    // A member whose goddess_level is "0" gets a tip instead of the fee popup;
                    // confirming it posts a FragmentHolder for BecomeGodFragment on MainActivity's
                    // activity-scoped EventBus rather than calling startFragment.
                    new TipsPopup(getContext(), R.mipmap.home_renzheng,
                                  getString(R.string.qurenzheng),
                                  "请申请女神认证，才可设置聊天价格",
                                  new OnTextListener() {//确定
                                      @Override
                                      public void onText(String txt) {
                                          me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance())
                                              .post(new FragmentHolder(
                                                      BecomeGodFragment.newInstance()));
                                      }
                                  });
                } else {
                    // The popup title and unit come from string resources, with
                    // AppContext.candyName placed before the meitiao unit string.
                    new FeeSelectPopup(getContext(),
                                       getContext().getString(R.string.sixinliaotian),
                                       AppContext.candyName +
                                       getContext().getString(R.string.meitiao))
                            .show(new FeeSelectPopup.OnFeeSelectListener() {
                                      @Override
                                      public void onFeeSelect(String feeStr) {
                                          // Only the label changes here, under the same
                                          // zero-to-mianfei rule as updateViews; the shared
                                          // member's text fee is not touched, so the next
                                          // updateViews shows whatever the member holds.
                                          tvTextFree.setText(feeStr);
                                          if (!StringUtils.isEmpty(feeStr) &&
                                              Double.valueOf(feeStr) == 0) {
                                              tvTextFree.setText(
                                                      R.string.mianfei);
                                          }
                                      }
                                  });
                }
                break;
            case R.id.bt_video_free:
                //如果当前用户不是女神，则不能设置视频价格，需要到女神认证界面处理
                if (AppContext.getMember().getGoddess_level().equals("0")) {
                    // The video fee uses the same goddess gate and tip.
                    new TipsPopup(getContext(), R.mipmap.home_renzheng,
                                  getString(R.string.qurenzheng),
                                  "请申请女神认证，才可设置视频价格",
                                  new OnTextListener() {//确定
                                      @Override
                                      public void onText(String txt) {
                                          me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance())
                                              .post(new FragmentHolder(
                                                      BecomeGodFragment.newInstance()));
                                      }
                                  });
                } else {
                    //自定义金额选择
                    new FeeSelectPopup(getContext(),
                                       getContext().getString(R.string.shipinliaotian),
                                       AppContext.candyName +
                                       getContext().getString(R.string.meifenzhong))
                            .show(new FeeSelectPopup.OnFeeSelectListener() {
                                      @Override
                                      public void onFeeSelect(String feeStr) {
                                          // For example, picking "0" shows mianfei and picking
                                          // "10" shows "10"; the member's chat fee stays as it
                                          // was.
                                          tvVideoFree.setText(feeStr);
                                          if (!StringUtils.isEmpty(feeStr) &&
                                              Double.valueOf(feeStr) == 0) {
                                              tvVideoFree.setText(
                                                      R.string.mianfei);
                                          }
                                      }
                                  });
                }
                break;
            case R.id.bt_voice_free:
                //如果当前用户不是女神，则不能设置语音价格，需要到女神认证界面处理
                if (AppContext.getMember().getGoddess_level().equals("0")) {
                    // The voice fee follows the same pattern, with the yuyinliaotian title and the
                    // meifenzhong unit string.
                    new TipsPopup(getContext(), R.mipmap.home_renzheng,
                                  getString(R.string.qurenzheng),
                                  "请申请女神认证，才可设置语音价格",
                                  new OnTextListener() {//确定
                                      @Override
                                      public void onText(String txt) {
                                          me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance())
                                              .post(new FragmentHolder(
                                                      BecomeGodFragment.newInstance()));
                                      }
                                  });
                } else {
                    new FeeSelectPopup(getContext(),
                                       getContext().getString(R.string.yuyinliaotian),
                                       AppContext.candyName +
                                       getContext().getString(R.string.meifenzhong))
                            .show(new FeeSelectPopup.OnFeeSelectListener() {
                                      @Override
                                      public void onFeeSelect(String feeStr) {
                                          tvVoiceFree.setText(feeStr);
                                          if (!StringUtils.isEmpty(feeStr) &&
                                              Double.valueOf(feeStr) == 0) {
                                              tvVoiceFree.setText(
                                                      R.string.mianfei);
                                          }
                                      }
                                  });
                }
                break;
            case R.id.bangding_bt://绑定提现账户
                ((HomeFragment) getParentFragment()).startFragment(CashSettingFragment.newInstance());
                break;
            case R.id.text_chat_on_off://互动聊天的开启和关闭
                // The value to send is the opposite of the current flag: "1" sends "0", and
                // anything else sends "1". Unlike updateViews, this reads member_config with no
                // null check, so a config must be present.
                final String isMessage =
                        AppContext.getMember().getMember_config().getIs_message()
                                  .equals("1") ? "0" : "1";
                // Code 4 is passed for the message switch, while the video and voice cases pass 3
                // and 9; the local flag changes only after the call reports success.
                MemberApi.getInstance()
                        .editSystemInfo(4, isMessage, new OnResultListener() {
                            @Override
                            public void onResult(Result result) {
                                // Same guard as in onSupportVisible: a late reply to a removed
                                // fragment leaves both the local flag and the views unchanged.
                                if (!isAdded()) {
                                    return;
                                }
                                // On success the local flag, icon and state text are set to the
                                // value that was sent. The response body is not read.
                                if ("0".equals(isMessage)) {
                                    AppContext.getMember().getMember_config()
                                              .setIs_message("0");
                                    textChatOnOff.setBackgroundResource(
                                            R.mipmap.my_kg_gray);
                                    // Turning the switch off also shows a ConfirmPopup2 with the
                                    // gbhdnjbzsdwzlt message; turning it on shows none.
                                    new ConfirmPopup2(getContext(),
                                                      getString(R.string.gbhdnjbzsdwzlt));
                                    tvChatState.setText(R.string.ygbwz);
                                } else {
                                    AppContext.getMember().getMember_config()
                                              .setIs_message("1");
                                    textChatOnOff.setBackgroundResource(
                                            R.mipmap.my_kg_hong);
                                    tvChatState.setText(R.string.ykqwz);
                                }
                            }


                            // On failure the flag, icon and text all stay as they were, so another
                            // tap computes and sends the same value again.
                            @Override
                            public void onError(String errorMsg) {
                            }
                        });
                break;
            case R.id.video_chat_on_off://视频聊天的开启和关闭
                // Same toggle rule for video: a flag of "1" sends "0", anything else sends "1".
                final String isVideo =
                        AppContext.getMember().getMember_config().getIs_video()
                                  .equals("1") ? "0" : "1";
                MemberApi.getInstance()
                        .editSystemInfo(3, isVideo, new OnResultListener() {
                            @Override
                            public void onResult(Result result) {
                                if (!isAdded()) {
                                    return;
                                }
                                // As with the message switch, the local flag, icon and state text
                                // take the value that was sent, and only the off case shows a
                                // ConfirmPopup2.
                                if ("0".equals(isVideo)) {
                                    AppContext.getMember().getMember_config()
                                              .setIs_video("0");
                                    videoChatOnOff.setBackgroundResource(
                                            R.mipmap.my_kg_gray);
                                    tvVideoState.setText(R.string.ygbsp);
                                    new ConfirmPopup2(getContext(),
                                                      getString(R.string.gbhdnjbzsdspltyq));
                                } else {
                                    AppContext.getMember().getMember_config()
                                              .setIs_video("1");
                                    videoChatOnOff.setBackgroundResource(
                                            R.mipmap.my_kg_hong);
                                    tvVideoState.setText(R.string.ykqsp);
                                }
                            }


                            @Override
                            public void onError(String errorMsg) {
                            }
                        });
                break;
            case R.id.voice_chat_on_off://语音聊天的开启和关闭
                // Voice uses code 9 with the same toggle rule and the same success-only update.
                final String isVoice =
                        AppContext.getMember().getMember_config().getIs_voice()
                                  .equals("1") ? "0" : "1";
                MemberApi.getInstance()
                        .editSystemInfo(9, isVoice, new OnResultListener() {
                            @Override
                            public void onResult(Result result) {
                                if (!isAdded()) {
                                    return;
                                }
                                if ("0".equals(isVoice)) {
                                    AppContext.getMember().getMember_config()
                                              .setIs_voice("0");
                                    voiceChatOnOff.setBackgroundResource(
                                            R.mipmap.my_kg_gray);
                                    new ConfirmPopup2(getContext(),
                                                      getString(R.string.gbhdnjbzsdyyltyq));
                                    tvVoiceState.setText(R.string.ygbyy);
                                } else {
                                    AppContext.getMember().getMember_config()
                                              .setIs_voice("1");
                                    voiceChatOnOff.setBackgroundResource(
                                            R.mipmap.my_kg_hong);
                                    tvVoiceState.setText(R.string.ykqyy);
                                }
                            }


                            @Override
                            public void onError(String errorMsg) {
                            }
                        });
                break;
            case R.id.kefu_bt: {
                // Opens a one-to-one chat with the account returned by
                // AppContext.sysConfig.getCustomer_im_account().
                ChatActivity.startC2CChat(getContext(),
                                          AppContext.sysConfig.getCustomer_im_account());
                break;
            }
            case R.id.tuiguang_bt: {
                ((HomeFragment) getParentFragment()).startFragment(ShareAppFragment.newInstance());
                break;
            }
            case R.id.yaoqingnvshen_bt: {
                ((HomeFragment) getParentFragment()).startFragment(ShareGodFragment.newInstance());
                break;
            }
            // Every id in the @OnClick list has its own case above, so this branch is reached only
            // for other views.
            default:
                break;
        }
    }
}
