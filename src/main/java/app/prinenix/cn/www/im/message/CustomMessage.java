/*
 * Wraps a Tencent IM message whose first element is a custom element holding a UTF-8 JSON object,
 * and turns it into chat bubbles and conversation-list digests. One constructor builds an outgoing
 * typing-status message. The other wraps a received TIMMessage and parses its payload into a
 * ChatAction. render re-reads the JSON "type" string on every call, hides some types, inflates a
 * layout for each known type and attaches tap handlers that call into ChatActivity, MemberApi or a
 * MediaPlayer. It then adds either that layout or a plain TextView to the holder, while getDigest
 * maps the same type strings to short bracketed labels. The price and player fields outlive a
 * single render, so tap handlers created in one render see values changed by later taps.
 */
package app.prinenix.cn.www.im.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnConfirmListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.adapter.MessageHolder;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.manage.PromptManager;
import app.prinenix.cn.www.ui.dialog.RechargeDialog;
import app.prinenix.cn.www.ui.fragment.my.ShareAppFragment;
import app.prinenix.cn.www.ui.popup.ConfirmPopup;
import app.prinenix.cn.www.ui.view.browseimg.JBrowseImgActivity;
import app.prinenix.cn.www.ui.view.browseimg.util.BrowseImgRects;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance wraps one TIMMessage held in the inherited message field, and render, getDigest
 * and the TIMMessage constructor read only its first element.
 */
public class CustomMessage extends ChatMessage {

    /**
     * As a final field with a literal initializer it is a compile-time constant, which is what
     * lets parseData use it as a switch case label; the TYPING constructor writes the same value,
     * so both ends agree.
     */
    private final int userAction = 14;//输入状态
    /**
     * Assigned only by parseData, from the payload's actionParam string, once userAction has
     * matched.
     */
    private String actionParam;
    /**
     * getSimpleName gives the runtime class name, so a subclass would log under its own name.
     */
    private String tag = getClass().getSimpleName();

    /**
     * Only parseData assigns this, so it stays null for messages built with the ChatAction
     * constructor, while received messages end with TYPING or INVALID.
     */
    private ChatAction action;
    /**
     * One player per message instance, shared by every tap on this voice bubble; it is non-null
     * from the tap that creates it until a stopping tap or completion clears it.
     */
    private MediaPlayer player;
    /**
     * Price of a type 22 image as read in render; it is zeroed when the image is the user's own or
     * already paid for, and again after a successful payment, and the image tap handler reads its
     * current value at tap time.
     */
    private int price;
    /**
     * Type string from the latest render; kept as a field because the end of render reads it again
     * to choose the container for the inflated layout.
     */
    private String type;

    /**
     * Builds an outgoing message with one custom element; for TYPING the payload is a JSON object
     * with userAction 14 and actionParam EIMAMSG_InputStatus_Ing, which parseData reads back as
     * TYPING.
     */
    public CustomMessage(ChatAction action) {
        message = new TIMMessage();
        // Stays empty unless a case fills it, so for any other action, or if building the JSON
        // fails, the element carries zero bytes.
        String data = "";
        JSONObject json = new JSONObject();
        try {
            // Only TYPING has a case, and since it is also the last label, no fall-through can
            // happen without a break.
            switch (action) {
                case TYPING:
                    json.put("userAction", userAction);
                    json.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    data = json.toString();
            }
        } catch (JSONException e) {
            Log.e(tag, "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes uses the platform default charset, while parseData decodes as UTF-8; this
        // payload is plain ASCII, so both charsets give the same bytes.
        elem.setData(data.getBytes());
        message.addElement(elem);
    }

    /**
     * Wraps a received message; the first element must be a TIMCustomElem, otherwise the cast
     * throws ClassCastException before any parsing, and action is filled in by parseData.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;
        parseData(((TIMCustomElem) message.getElement(0)).getData());
    }

    /**
     * Returns TYPING only for a received start-of-typing payload, INVALID for other received
     * payloads, and null for messages built by the ChatAction constructor.
     */
    public ChatAction getAction() {
        return action;
    }

    /**
     * Decodes the payload as UTF-8 JSON and derives action from userAction and actionParam.
     * Example: userAction 14 with actionParam EIMAMSG_InputStatus_Ing gives TYPING; the same with
     * EIMAMSG_InputStatus_End gives INVALID; userAction 7, or no userAction key at all, gives
     * INVALID.
     */
    private void parseData(byte[] data) {
        // Set before parsing so that malformed JSON, a missing key or an unmatched userAction all
        // leave INVALID.
        action = ChatAction.INVALID;
        try {
            String json = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            // This local shadows the field, which is why the case body writes through this.action;
            // getInt throws JSONException when the key is missing or not numeric, and the catch
            // below handles it.
            int action = jsonObject.getInt("userAction");
            switch (action) {
                case userAction:
                    this.action = ChatAction.TYPING;
                    // TYPING is already stored above, so if actionParam is missing, getString
                    // throws into the catch and action stays TYPING.
                    this.actionParam = jsonObject.getString("actionParam");
                    //输入结束
                    if (this.actionParam.equals("EIMAMSG_InputStatus_End")) {
                        // An end-of-input payload is turned back into INVALID, so getAction
                        // reports TYPING only while the peer is typing.
                        this.action = ChatAction.INVALID;
                    }
            }
        } catch (IOException e) {
            // The String constructor with a named charset declares UnsupportedEncodingException, a
            // subclass of IOException, which is what this catch handles.
            Log.e(tag, "parse json error");
        } catch (JSONException e) {
            Log.e(tag, "parse json error");
        }
    }


    /**
     * Renders the message into the holder in a fixed order: renderTime runs even for hidden
     * messages, the type-specific view is built next, and renderStatus runs last. Any exception
     * thrown along the way, including a JSONException from getString or getInt on a missing key,
     * lands in the outer catch. Rendering then stops where it failed and renderStatus is skipped.
     */
    @Override
    public void render(final MessageHolder.ItemViewHolder viewHolder, final Context context) {
        super.renderTime(viewHolder);
        // Hidden messages get only the time rendering; no content or status is added.
        if (super.isHidden(viewHolder)) {
            return;
        }
        try {
            // Default content view used for plain and system text; it is built for every type but
            // reaches the screen only when no layout was inflated and the voice branch has not set
            // it to null.
            TextView tv = new TextView(AppContext.getAppContext());
            tv.setMinHeight((int) (AppContext.getAppContext().getResources().getDimension(R.dimen.c21)));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // White text on the user's own messages, black on received ones.
            tv.setTextColor(AppContext.getAppContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));

            // The type-specific layout stays null for system text types, voice messages and
            // unknown types, which sends the end of render to the text-view branch.
            View lay = null;
            // When the first element is not a custom element, all type handling is skipped, lay
            // stays null and tv stays empty, so the fallback string is shown.
            if (message.getElementCount() > 0 && message.getElement(0).getType() == TIMElemType.Custom) {
                final JSONObject json;
                TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
                try {
                    // A JSONException from malformed payload text is not caught here and goes to
                    // the outer catch.
                    json = new JSONObject(new String(elem.getData(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // This path is taken only if the platform cannot decode UTF-8; the user sees a
                    // toast and the bubble falls back to the unsupported rendering.
                    ToastUtils.showShort("消息转码失败");
                    e.printStackTrace();
                    super.renderUnsupported(viewHolder);
                    return;
                }
                // isNull is true both for a missing key and for an explicit JSON null.
                if (json.isNull("type")) {
                    super.renderUnsupported(viewHolder);
                    return;
                }

                // Stored in the field because the container choice after the branch chain reads it
                // again.
                type = json.getString("type");
                // An empty type string is treated like a missing one.
                if (StringUtils.isEmpty(type)) {
                    super.renderUnsupported(viewHolder);
                    return;
                }

                //类型41不显示
                if (type.equals("41")) {
                    // Returning here also skips renderStatus, as every unsupported return below
                    // does.
                    super.renderUnsupported(viewHolder);
                    return;

                } else if (//不显示
                        type.equals("1") ||
                                type.equals("2") ||
                                type.equals("3") ||
                                type.equals("4") ||
                                type.equals("5") ||
                                type.equals("6") ||
                                type.equals("8") ||
                                type.equals("9") ||
                                type.equals("10")) {
                    // Types 1 to 6 still get a label in getDigest, but none of these types gets a
                    // bubble.
                    super.renderUnsupported(viewHolder);
                    return;

                } else if (type.equals("50")) {
                    //视频语音邀请
                    boolean isVoice = false;
                    // isVoice stays false when chat_type is missing, and only the exact string "2"
                    // counts as voice.
                    if (!json.isNull("chat_type")) {
                        if (json.getString("chat_type").equals("2")) {
                            isVoice = true;
                        } else {
                            isVoice = false;
                        }
                    }
                    // Inflated without a parent, so the layout root's layout_ attributes are
                    // ignored; the view is added to the bubble layout at the end of render.
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_msg_video, null);
                    ImageView iv_send_video_type = (ImageView) lay.findViewById(R.id.img);
                    TextView public_text = (TextView) lay.findViewById(R.id.tv_title);
                    if (isVoice) {
                        public_text.setText("语音邀请");
                        iv_send_video_type.setBackgroundResource(R.mipmap.msg_spxiaoxi);
                    } else {
                        public_text.setText("视频邀请");
                        iv_send_video_type.setBackgroundResource(R.mipmap.msg_yuyinxiaoxi);
                    }

                    // The listener captures json and context. A tap re-reads chat_type and
                    // requests voice for "2" or video for anything else; a missing key throws
                    // JSONException, which is caught and printed, so nothing is requested. context
                    // is cast to ChatActivity, so this path expects to run inside that activity.
                    getBubbleLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (json.getString("chat_type").equals("2")) {
                                    if (context != null) {
                                        ((ChatActivity) context).requestVoice();
                                    }
                                } else {
                                    if (context != null) {
                                        ((ChatActivity) context).requestVideo();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (type.equals("31") ||
                        type.equals("32") ||
                        type.equals("33") ||
                        type.equals("34") ||
                        type.equals("35")) {

                    // Same chat_type rule as type 50; these types share one layout with left and
                    // right icon pairs.
                    boolean isVoice = false;
                    if (!json.isNull("chat_type")) {
                        if (json.getString("chat_type").equals("2")) {
                            isVoice = true;
                        } else {
                            isVoice = false;
                        }
                    }
                    //视频
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_msg_video_record, null);
                    ImageView videoLeft = (ImageView) lay.findViewById(R.id.iv_video_left);
                    ImageView voiceLeft = (ImageView) lay.findViewById(R.id.iv_voice_left);
                    ImageView videoRight = (ImageView) lay.findViewById(R.id.iv_video_right);
                    ImageView voiceRight = (ImageView) lay.findViewById(R.id.iv_voice_right);
                    TextView video_desc = (TextView) lay.findViewById(R.id.tv_detail);

                    // Exactly one of the four icons ends up visible: voice or video by chat_type,
                    // on the right for the user's own messages and on the left for received ones;
                    // the description colour follows the same side rule.
                    if (isVoice) {
                        videoLeft.setVisibility(View.GONE);
                        videoRight.setVisibility(View.GONE);
                        if (isSelf()) {
                            video_desc.setTextColor(Color.WHITE);
                            voiceRight.setVisibility(View.VISIBLE);
                            voiceLeft.setVisibility(View.GONE);
                        } else {
                            video_desc.setTextColor(Color.BLACK);
                            voiceLeft.setVisibility(View.VISIBLE);
                            voiceRight.setVisibility(View.GONE);
                        }

                    } else {
                        if (isSelf()) {
                            video_desc.setTextColor(Color.WHITE);
                            videoRight.setVisibility(View.VISIBLE);
                            videoLeft.setVisibility(View.GONE);
                        } else {
                            video_desc.setTextColor(Color.BLACK);
                            videoLeft.setVisibility(View.VISIBLE);
                            videoRight.setVisibility(View.GONE);
                        }
                        voiceLeft.setVisibility(View.GONE);
                        voiceRight.setVisibility(View.GONE);
                    }

                    // Without a text key, the description keeps whatever text the layout defines.
                    if (!json.isNull("text")) {
                        video_desc.setText(json.getString("text"));
                    }
                    // This listener goes on the content layout, which is also where this layout is
                    // added at the end of render.
                    getContentLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (json.getString("chat_type").equals("2")) {
                                    if (context != null) {
                                        ((ChatActivity) context).requestVoice();
                                    }
                                } else {
                                    if (context != null) {
                                        ((ChatActivity) context).requestVideo();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (type.equals("7")) {
                    //送礼物
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_msg_gift, null);
                    ImageView iv_send_gift = (ImageView) lay.findViewById(R.id.img);
                    TextView tv_gift_type = (TextView) lay.findViewById(R.id.tv_name);
                    TextView tv_gift_price= (TextView) lay.findViewById(R.id.tv_price);

                    // If gift_url is missing, the image load is skipped and the layout's default
                    // image stays.
                    if (!json.isNull("gift_url")) {
                        GlideUtils.with(AppContext.getAppContext()).load(json.getString("gift_url")).into(iv_send_gift);
                    }

                    // The wording depends on direction: songchu_ for gifts the user sent and
                    // shoudao_ for gifts received, with MessageFormat putting gift_name into {0}.
                    if (!json.isNull("gift_name")) {
                        if (isSelf()) {
                            tv_gift_type.setText(MessageFormat.format(AppContext.getAppContext().getString(R.string.songchu_), json.getString("gift_name")));
                        } else {
                            tv_gift_type.setText(MessageFormat.format(AppContext.getAppContext().getString(R.string.shoudao_), json.getString("gift_name")));
                        }
                    }

                    if (!json.isNull("gift_price")) {
                        // gift_price is read as a string, so MessageFormat inserts it unchanged,
                        // followed by AppContext.candyName; a price of 100 and a name X read
                        // 价值100X.
                        tv_gift_price.setText(MessageFormat.format("价值{0}{1}", json.getString("gift_price"), AppContext.candyName));
                    }
                } else if (type.equals("17")) {
                    //求赏
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_msg_gift_seek, null);
                    ImageView iv_send_gift = (ImageView) lay.findViewById(R.id.img);
                    TextView tv_gift_type = (TextView) lay.findViewById(R.id.tv_name);
                    TextView tv_gift_price= (TextView) lay.findViewById(R.id.tv_price);

                    if (!json.isNull("gift_url")) {
                        GlideUtils.with(AppContext.getAppContext()).load(json.getString("gift_url")).into(iv_send_gift);
                    }

                    // Same layout fields as type 7, with qiushang_ wording on the user's own
                    // request and shangci_ on a received one.
                    if (!json.isNull("gift_name")) {
                        if (isSelf()) {
                            tv_gift_type.setText(MessageFormat.format(AppContext.getAppContext().getString(R.string.qiushang_), json.getString("gift_name")));
                        } else {
                            tv_gift_type.setText(MessageFormat.format(AppContext.getAppContext().getString(R.string.shangci_), json.getString("gift_name")));
                        }
                    }

                    if (!json.isNull("gift_price")) {
                        // Same price line as the gift branch, in the same format.
                        tv_gift_price.setText(MessageFormat.format("价值{0}{1}", json.getString("gift_price"), AppContext.candyName));
                    }

                    // Only the receiver of the request gets the shang_iv marker and a tap action.
                    if (!isSelf()) {
                        lay.findViewById(R.id.shang_iv).setVisibility(View.VISIBLE);
                        getBubbleLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // A payload without gift_id or member_id makes the tap do
                                    // nothing.
                                    if (json.isNull("gift_id") || json.isNull("member_id")) {

                                    } else {
                                        // Gives gift_id to member_id, the member named in the
                                        // request payload, passing an empty string as the third
                                        // argument.
                                        MemberApi.getInstance().giveGift(json.getString("member_id"), json.getString("gift_id"), "", new OnResultListener() {
                                            @Override
                                            public void onError(String errcode) {
                                                // Only error code "50" is answered, compared without
                                                // case; other errors are dropped. The dialog text
                                                // comes from AppContext.sysConfig's prompt list, and
                                                // confirming posts a FragmentHolder with a new
                                                // ShareAppFragment.
                                                if (errcode.equalsIgnoreCase("50")) {
                                                    new RechargeDialog(context, RechargeDialog.TipLevel.ERROR_BEFORE_CALL, AppContext.sysConfig.getPrompt_list().getType_23().getContent(), new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // Uses the event bus scoped to
                                                            // MainActivity.getInstance(), not to the chat
                                                            // context passed into render.
                                                            me.yokeyword.eventbusactivityscope.EventBusActivityScope.getDefault(MainActivity.getInstance())
                                                                    .post(new FragmentHolder(ShareAppFragment.newInstance()));
                                                        }
                                                    }, null);
                                                }
                                            }

                                            @Override
                                            public void onResult(Result msg) {
                                                try {
                                                    //发送礼物消息
                                                    JSONObject json2 = new JSONObject();
                                                    // Builds a type 7 payload, the same type the gift
                                                    // branch above renders, and sends it to the
                                                    // requester once the gift call succeeds.
                                                    json2.put("type", "7");
                                                    // The member fields describe the current user taken
                                                    // from AppContext, while the gift fields are copied
                                                    // from the request payload.
                                                    json2.put("member_id", AppContext.getMember().getMember_id());
                                                    json2.put("member_name", AppContext.getMember().getMember_name());
                                                    json2.put("nikename", AppContext.getMember().getNickname());
                                                    json2.put("avatar", AppContext.getMember().getAvatar());
                                                    json2.put("gift_id", json.getString("gift_id"));
                                                    json2.put("gift_name", json.getString("gift_name"));
                                                    // opt returns null for a missing key, and put with a
                                                    // null value removes the mapping, so an absent
                                                    // gift_url or special_img stays absent. A missing
                                                    // gift_name, by contrast, makes getString throw, and
                                                    // the catch below shows the exception message in a
                                                    // toast.
                                                    json2.put("gift_url", json.opt("gift_url"));
                                                    json2.put("special_img", json.opt("special_img"));
                                                    // Only the id is set on this MemberBean, and it
                                                    // names the member the new message is sent to.
                                                    MemberBean member=new MemberBean();
                                                    member.setMember_id(json.getString("member_id"));
                                                    AppContext.getInstance().sendCustomMessage(member, json2, "");
                                                } catch (Exception e) {
                                                    ToastUtils.showShort(e.getMessage());
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // The requester's own bubble hides the marker and gets no listener.
                        lay.findViewById(R.id.shang_iv).setVisibility(View.GONE);
                    }
                } else if (type.equals("18")) {
                    //发送联系方式
                    if (json.isNull("contact_type")) {
                        // Without contact_type there is nothing to label, so the message renders
                        // as unsupported.
                        super.renderUnsupported(viewHolder);
                        return;
                    }
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_send_contact, null);
                    ImageView iv_send_contact = (ImageView) lay.findViewById(R.id.img);
                    TextView public_text = (TextView) lay.findViewById(R.id.tv_title);
                    TextView right_text = (TextView) lay.findViewById(R.id.tv_price);

                    // The three contact kinds share one pattern and differ only in wording and
                    // icon. The sender sees no see icon and a grey line with the price the other
                    // side must pay, so contact_price 20 reads 对方需付20糖果. The receiver gets the see
                    // icon and a tap prompt. A missing contact_price throws into the outer catch,
                    // and an unknown contact_type matches no case and keeps the layout defaults.
                    switch (json.getString("contact_type")) {
                        case "wx":

                            if (isSelf()) {
                                public_text.setText("已发送微信号");
                                lay.findViewById(R.id.see_iv).setVisibility(View.GONE);
                                right_text.setTextColor(Color.rgb(153, 153, 153));
                                right_text.setText(MessageFormat.format("对方需付{0}糖果", json.getString("contact_price")));

                            } else {
                                public_text.setText("对方发来微信号");
                                lay.findViewById(R.id.see_iv).setVisibility(View.VISIBLE);
                                right_text.setText("点击查看");
                            }
                            iv_send_contact.setBackgroundResource(R.mipmap.msg_xinwei);
                            break;
                        case "qq":
                            if (isSelf()) {
                                public_text.setText("已发送QQ号");
                                lay.findViewById(R.id.see_iv).setVisibility(View.GONE);
                                right_text.setTextColor(Color.rgb(153, 153, 153));
                                right_text.setText(MessageFormat.format("对方需付{0}糖果", json.getString("contact_price")));
                            } else {
                                public_text.setText("对方发来QQ号");
                                lay.findViewById(R.id.see_iv).setVisibility(View.VISIBLE);
                                right_text.setText("点击查看");
                            }
                            iv_send_contact.setBackgroundResource(R.mipmap.msg_xinqq);
                            break;
                        case "tel":
                            if (isSelf()) {
                                public_text.setText("已发送手机号");
                                lay.findViewById(R.id.see_iv).setVisibility(View.GONE);
                                right_text.setTextColor(Color.rgb(153, 153, 153));
                                right_text.setText(MessageFormat.format("对方需付{0}糖果", json.getString("contact_price")));
                            } else {
                                public_text.setText("对方发来手机号");
                                lay.findViewById(R.id.see_iv).setVisibility(View.VISIBLE);
                                right_text.setText("点击查看");
                            }
                            iv_send_contact.setBackgroundResource(R.mipmap.msg_xindian);
                            break;
                    }

                    // Only the receiver gets a tap, which asks ChatActivity to show the contact of
                    // this kind; any exception, including a failed cast, is caught and printed
                    // here.
                    if (!isSelf()) {
                        getBubbleLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (context != null) {
                                        ((ChatActivity) context).seeContact(json.getString("contact_type"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if (type.equals("19")) {
                    //查看联系方式
                    if (json.isNull("contact_type")) {
                        super.renderUnsupported(viewHolder);
                        return;
                    }
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_send_contact, null);
                    ImageView iv_send_contact = (ImageView) lay.findViewById(R.id.img);
                    TextView public_text = (TextView) lay.findViewById(R.id.tv_title);
                    TextView right_text = (TextView) lay.findViewById(R.id.tv_price);
                    // The user's own type 19 message shows the see icon and a tap prompt, while
                    // the other side reads grey text naming contact_gift_name, or the generic 礼物
                    // when that key is missing.
                    switch (json.getString("contact_type")) {
                        case "wx":
                            public_text.setText("已查看微信号");
                            if (isSelf()) {
                                lay.findViewById(R.id.see_iv).setVisibility(View.VISIBLE);
                                right_text.setText("点击查看");
                            } else {
                                lay.findViewById(R.id.see_iv).setVisibility(View.GONE);
                                right_text.setTextColor(Color.rgb(153, 153, 153));
                                if (!json.isNull("contact_gift_name")) {
                                    right_text.setText(MessageFormat.format("并赠送你[{0}]", json.getString("contact_gift_name")));
                                } else {
                                    right_text.setText("并赠送你[礼物]");
                                }
                            }
                            iv_send_contact.setBackgroundResource(R.mipmap.msg_xinwei);
                            break;
                        case "qq":
                            public_text.setText("已查看QQ号");
                            if (isSelf()) {
                                lay.findViewById(R.id.see_iv).setVisibility(View.VISIBLE);
                                right_text.setText("点击查看");
                            } else {
                                lay.findViewById(R.id.see_iv).setVisibility(View.GONE);
                                right_text.setTextColor(Color.rgb(153, 153, 153));
                                if (!json.isNull("contact_gift_name")) {
                                    right_text.setText(MessageFormat.format("并赠送你[{0}]", json.getString("contact_gift_name")));
                                } else {
                                    right_text.setText("并赠送你[礼物]");
                                }
                            }
                            iv_send_contact.setBackgroundResource(R.mipmap.msg_xinqq);
                            break;
                        case "tel":
                            public_text.setText("已查看手机号");
                            if (isSelf()) {
                                lay.findViewById(R.id.see_iv).setVisibility(View.VISIBLE);
                                right_text.setText("点击查看");
                            } else {
                                lay.findViewById(R.id.see_iv).setVisibility(View.GONE);
                                right_text.setTextColor(Color.rgb(153, 153, 153));
                                if (!json.isNull("contact_gift_name")) {
                                    right_text.setText(MessageFormat.format("并赠送你[{0}]", json.getString("contact_gift_name")));
                                } else {
                                    right_text.setText("并赠送你[礼物]");
                                }
                            }
                            iv_send_contact.setBackgroundResource(R.mipmap.msg_xindian);
                            break;
                    }

                    // Only the user's own type 19 messages get a tap, the reverse of type 18.
                    if (isSelf()) {
                        getBubbleLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (context != null) {
                                        ((ChatActivity) context).seeContact(json.getString("contact_type"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if (
                        type.equals("42") ||
                                type.equals("-42") ||
                                type.equals("43") ||
                                type.equals("-43") ||
                                type.equals("44") ||
                                type.equals("-44") ||
                                type.equals("45") ||
                                type.equals("-45") ||
                                type.equals("46") ||
                                type.equals("47") ||
                                type.equals("48") ||
                                type.equals("-48") ||
                                type.equals("49") ||
                                type.equals("-49") ||
                                type.equals("40") ||
                                type.equals("51")
                        ) {
                    //系统消息，显示文本
                    if (!json.isNull("text")) {
                        // The text goes into the default text view while lay stays null, so the
                        // end of render adds tv; without text, the fallback string shows instead.
                        tv.setText(json.getString("text"));
                    }
                } else if (type.equals("11")) {
                    // The user's own friend requests are not shown; only the receiver sees the
                    // request layout.
                    if (message.isSelf()) {
                        super.renderUnsupported(viewHolder);
                        return;
                    }
                    //添加好友
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_msg_add_friend, null);
                    // A tap calls dealFriendApply with the message sender and 1; errors are handed
                    // to PromptManager, and a success does nothing further here.
                    getBubbleLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MemberApi.getInstance().dealFriendApply(message.getSender(), 1, new OnResultListener() {
                                @Override
                                public void onError(String errcode) {
                                    PromptManager.showVipOrCertPrompt(context, errcode);
                                }

                                @Override
                                public void onResult(Result msg) {

                                }
                            });
                        }
                    });
                }  else if (type.equals("21")) {
                    //声音
                    if (json.isNull("voice_url")) {
                        // A voice message without voice_url has nothing to play, so it renders as
                        // unsupported.
                        super.renderUnsupported(viewHolder);
                        return;
                    }
                    String voice_url = json.getString("voice_url");
                    // Defaults to "1", so the label reads 1’ when the payload has no duration; any
                    // duration given is shown exactly as received.
                    String duration = "1";
                    if (!json.isNull("duration")) {
                        duration = json.getString("duration");
                    }
                    // Voice views are built in code and added straight to the content layout,
                    // which is why tv is then set to null and lay stays null.
                    LinearLayout linearLayout = new LinearLayout(AppContext.getAppContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER);
                    ImageView imgView = new ImageView(AppContext.getAppContext());
                    imgView.setBackgroundResource(
                            message.isSelf() ?  R.drawable.right_voice : R.drawable.left_voice);
                    // The background is cast to AnimationDrawable, so right_voice and left_voice
                    // must be animation lists; this is the same drawable instance imgView shows,
                    // so starting it animates the icon.
                    final AnimationDrawable animation = (AnimationDrawable) imgView.getBackground();
                    TextView tv_duration = new TextView(AppContext.getAppContext());
                    tv_duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv_duration.setTextColor(AppContext.getAppContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
                    tv_duration.setText(duration + "’");
                    // The icon is 14 by 18 dp converted to pixels, so at a density of 3 it
                    // measures 42 by 54 px.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams LLParams2 = new LinearLayout.LayoutParams(width, height);
                    // Own messages place the duration before the icon and received ones place the
                    // icon first, so the icon sits on the right or left by side; the 10 margins
                    // are raw pixels, not dp.
                    if (message.isSelf()) {
                        linearLayout.addView(tv_duration);
                        LLParams2.setMargins(10, 0, 0, 0);
                        imgView.setLayoutParams(LLParams2);
                        linearLayout.addView(imgView);
                    }else{
                        imgView.setLayoutParams(LLParams2);
                        linearLayout.addView(imgView);
                        layoutParams.setMargins(10,0,0,0);
                        tv_duration.setLayoutParams(layoutParams);
                        linearLayout.addView(tv_duration);
                    }
                    getContentLayout(viewHolder).addView(linearLayout);
                    // Each tap toggles playback. A playing player is stopped and released and the
                    // icon is reset to frame 0. In every other case a new player is created for
                    // voice_url and prepared asynchronously, and playback and the animation start
                    // once it is ready.
                    getContentLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (player != null && player.isPlaying()) {
                                    player.stop();
                                    player.release();
                                    player = null;
                                    animation.stop();
                                    animation.selectDrawable(0);
                                } else {
                                    // A player still preparing from an earlier tap is released, so
                                    // only one clip plays.
                                    if (player != null) {
                                        player.release();
                                    }
                                    player = new MediaPlayer();
                                    player.setDataSource(voice_url);
                                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mp.start();
                                            animation.start();
                                        }
                                    });
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // When a clip ends, the animation goes back to its
                                            // first frame and the player is released and cleared,
                                            // so the next tap starts over.
                                            animation.stop();
                                            animation.selectDrawable(0);
                                            mp.release();
                                            player = null;

                                        }
                                    });
                                    // prepareAsync returns at once and the prepared listener
                                    // starts playback, so between these two points player is
                                    // non-null but not yet playing.
                                    player.prepareAsync();
                                }

                            } catch (IOException e) {
                                // setDataSource declares IOException; on failure the trace is
                                // printed and nothing plays.
                                e.printStackTrace();
                            }
                        }
                    });
                    //语音已加入内容区，不再添加文本
                    tv = null;
                } else if (type.equals("22")) {
                    //图片
                    lay = LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.item_msg_image, null);
                    ImageView msgImageView = (ImageView) lay.findViewById(R.id.img);
                    // A missing width or height defaults to 132 dp in pixels, so a payload with
                    // neither gives a square.
                    int origin_width = SizeUtils.dp2px(132);
                    if (!json.isNull("width")) {
                        origin_width = json.getInt("width");
                    }
                    int origin_height = SizeUtils.dp2px(132);
                    if (!json.isNull("height")) {
                        origin_height = json.getInt("height");
                    }
                    int width = 0, height = 0;
                    int max = SizeUtils.dp2px(132);
                    // Scales the longer side to 132 dp and keeps the aspect ratio using integer
                    // division. Example: with max 396 px (density 3), an 800 by 600 image gives
                    // width 396 and height 600*396/800 = 297. A square or taller image takes the
                    // else branch. A height of 0 there divides by zero, and the
                    // ArithmeticException ends render in the outer catch.
                    if (origin_width > origin_height) {
                        width = max;
                        height = origin_height * width / origin_width;
                    } else {
                        height = max;
                        width = origin_width * height / origin_height;
                    }
                    // Uses the layout params the inflated img view already carries and replaces
                    // only their width and height.
                    ViewGroup.LayoutParams para = msgImageView.getLayoutParams();
                    para.height = height;
                    para.width = width;
                    msgImageView.setLayoutParams(para);

                    // Reset on every render so that a price from an earlier render of this
                    // instance does not carry over.
                    price = 0;
                    if (!json.isNull("price")) {
                        price = json.getInt("price");
                    }

                    // Without image_url, nothing is loaded and no tap listener is attached.
                    if (!json.isNull("image_url")) {
                        final String imageUrl = json.getString("image_url");
                        //如果已支付过，或是自己发出的
                        if (isSelf() || !StringUtils.isEmpty(
                                AppContext.getInstance().getString(AppContext.getMember().getMember_id() + imageUrl))) {
                            // The paid flag is a stored string keyed by member id followed by the
                            // URL, so member 123 and URL u give key 123u; any non-empty value
                            // counts as paid, as does the user's own image.
                            price = 0;
                        }

                        // Free images load plainly; priced ones show the img_front overlay and
                        // load blurred through BlurTransformation with radius 15 and sampling 3.
                        if (price == 0) {
                            GlideUtils.with(AppContext.getAppContext()).load(imageUrl).into(msgImageView);
                        } else {
                            ImageView img_front = (ImageView) lay.findViewById(R.id.img_front);
                            img_front.setVisibility(View.VISIBLE);
                            GlideUtils.with(AppContext.getAppContext()).load(imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(15, 3))).into(msgImageView);
                        }
                        // The listener reads the price field at tap time, so after a payment made
                        // in one tap, later taps open the viewer directly without a new render.
                        getBubbleLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (price == 0) {
                                    ArrayList<String> urlList = new ArrayList<>();
                                    urlList.add(imageUrl);
                                    List<Rect> rectList = new ArrayList<>();
                                    // The viewer animates from the rect of the right or left
                                    // message view, chosen by side.
                                    if (isSelf()) {
                                        rectList.add(BrowseImgRects.getViewRect(viewHolder.rightMessage));
                                    } else {
                                        rectList.add(BrowseImgRects.getViewRect(viewHolder.leftMessage));
                                    }
                                    JBrowseImgActivity.start(context, urlList, 0, rectList);
                                } else {
                                    // Asks for confirmation using the cksmzpxyzf__ string
                                    // formatted with the price and currency name; MessageFormat
                                    // groups the digits of the int price, so 1500 may read 1,500
                                    // depending on locale.
                                    new ConfirmPopup(context, MessageFormat.format(context.getString(R.string.cksmzpxyzf__), price, AppContext.candyName), new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Pays the message sender, passing 2 and the price
                                            // converted to a Double.
                                            MemberApi.getInstance().chatPay(2, message.getSender(), Double.valueOf(price), new OnResultListener() {
                                                @Override
                                                public void onError(String errcode) {
                                                    // On error the stored flag and price are unchanged,
                                                    // so the image stays locked for the next tap.
                                                    PromptManager.showShareOrVipPrompt(context, errcode);
                                                }

                                                @Override
                                                public void onResult(Result msg) {
                                                    // Records the payment under the same key render
                                                    // checks, so later renders load the image unblurred;
                                                    // then it clears price and opens the viewer at once,
                                                    // while the blurred view already in this bubble is
                                                    // left as it is.
                                                    AppContext.getInstance().putString(AppContext.getMember().getMember_id() + imageUrl, "1");
                                                    price = 0;
                                                    ArrayList<String> urlList = new ArrayList<>();
                                                    urlList.add(imageUrl);
                                                    List<Rect> rectList = new ArrayList<>();
                                                    if (isSelf()) {
                                                        rectList.add(BrowseImgRects.getViewRect(viewHolder.rightMessage));
                                                    } else {
                                                        rectList.add(BrowseImgRects.getViewRect(viewHolder.leftMessage));
                                                    }
                                                    JBrowseImgActivity.start(context, urlList, 0, rectList);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }

            // Chooses what reaches the screen: the inflated layout when there is one, otherwise
            // the text view unless the voice branch set it to null.
            if (lay == null) {
                //为null 普通文本
                if (tv != null) {
                    // An empty text view means an unknown type, a non-custom first element or a
                    // system message without text, and it then shows the sjdzxbcnckgxx fallback
                    // string.
                    if (StringUtils.isEmpty(tv.getText())) {
                        tv.setText(AppContext.getAppContext().getString(R.string.sjdzxbcnckgxx));
                    }
                    getContentLayout(viewHolder).addView(tv);
                }
            } else {
                // Call-record types go into the content layout, where their tap listener was set,
                // and every other inflated layout goes into the bubble layout.
                if (type.equals("31") ||
                        type.equals("32") ||
                        type.equals("33") ||
                        type.equals("34") ||
                        type.equals("35")) {//视频类型的
                    getContentLayout(viewHolder).addView(lay);
                } else {
                    getBubbleLayout(viewHolder).addView(lay);
                }
            }

            // Reached only when no branch returned and nothing threw.
            super.renderStatus(viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the base class's cached digest when there is one, otherwise a short label derived
     * from the payload type. Unlike render, it gives types 1 to 6 a label, while 8, 9, 10, 41,
     * unknown types and caught exceptions all end with text as initialised.
     */
    @Override
    public String getDigest() {
        String ret = cachedDigest();
        if (ret != null) return ret;

        String text = "";
        if (message.getElementCount() > 0 && message.getElement(0).getType() == TIMElemType.Custom) {
            TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
            try {
                JSONObject json;
                try {
                    json = new JSONObject(new String(elem.getData(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ToastUtils.showShort("消息转码失败");
                    e.printStackTrace();
                    // Same decoding as render; if UTF-8 is unavailable, the toast is shown and an
                    // empty label is returned.
                    return "";
                }
                if (json.isNull("type")) {
                    return "";
                }
                String type = json.getString("type");
                // Call-related types and types 1 to 6 share one label chosen by chat_type: "2"
                // gives [语音通话], and any other value or a missing key gives [视频聊天].
                if (type.equals("31") ||
                        type.equals("32") ||
                        type.equals("33") ||
                        type.equals("34") ||
                        type.equals("35") ||
                        type.equals("50") ||
                        type.equals("1") ||
                        type.equals("2") ||
                        type.equals("3") ||
                        type.equals("4") ||
                        type.equals("5") ||
                        type.equals("6")
                        ) {
                    if (json.isNull("chat_type")) {
                        return "[视频聊天]";
                    } else {
                        if (json.getString("chat_type").equals("2")) {
                            return "[语音通话]";
                        } else {
                            return "[视频聊天]";
                        }
                    }

                } else if (type.equals("7")) {
                    //送了礼物
                    return "[礼物]";
                } else if (type.equals("17")) {
                    return "[求赏]";
                } else if (type.equals("18")) {
                    return "[发送联系方式]";
                } else if (type.equals("19")) {
                    return "[查看联系方式]";
                } else if (type.equals("11")) {
                    return "[加好友请求]";
                } else if (type.equals("21")) {
                    return "[语音]";
                } else if (type.equals("22")) {
                    return "[图片]";
                } else if (
                        type.equals("42") ||
                                type.equals("-42") ||
                                type.equals("43") ||
                                type.equals("-43") ||
                                type.equals("44") ||
                                type.equals("-44") ||
                                type.equals("45") ||
                                type.equals("-45") ||
                                type.equals("46") ||
                                type.equals("47") ||
                                type.equals("48") ||
                                type.equals("-48") ||
                                type.equals("49") ||
                                type.equals("-49") ||
                                type.equals("40") ||
                                type.equals("51")
                        ) {
                    // System types use their own text when present, so the digest matches the
                    // bubble, and [系统] otherwise.
                    if (!json.isNull("text")) {
                        return json.getString("text");
                    }
                    return "[系统]";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for unmatched types, non-custom messages and caught exceptions; nothing in this
        // method changes text.
        return text;
    }

    /**
     * Does nothing; a MediaPlayer created by a voice tap is released only by the tap and
     * completion handlers in render.
     */
    @Override
    public void release() {

    }

    /**
     * The only states parseData produces from a received typing-status payload.
     */
    public enum ChatAction {
        TYPING,  //正在输入
        INVALID  //无效
    }
}
