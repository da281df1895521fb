/*
 * Shows one circle post, passed in the launching Intent, as a list header with its comments below,
 * and lets the user add a comment. onCreate reads the post, then initViews builds the header
 * through CircleAdapter, whose click callback dispatches on a string id to profile, expand, chat,
 * gift, complaint, praise and image actions. A CommentAdapter lists the post's comment list, and
 * the input panel calls back into onAction to send text. On success the new comment is inserted at
 * the front of the post's comment list and the adapter is notified. Before sending, getContentText
 * turns emoji image spans into text tags.
 */
package app.prinenix.cn.www.ui.fragment.find.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.adapter.CircleAdapter;
import app.prinenix.cn.www.adapter.CommentAdapter;
import app.prinenix.cn.www.callback.OnActionListener;
import app.prinenix.cn.www.callback.OnFacesDetectedListener;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.CircleBean;
import app.prinenix.cn.www.entity.CommentBean;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.http.MemberApi;
import app.prinenix.cn.www.im.ui.ChatActivity;
import app.prinenix.cn.www.im.ui.customview.ChatInput;
import app.prinenix.cn.www.ui.activity.ComplainActivity;
import app.prinenix.cn.www.ui.dialog.GiftGivingDialog;
import app.prinenix.cn.www.ui.fragment.user.UserDetailFragment;
import app.prinenix.cn.www.ui.view.ContentInput;
import app.prinenix.cn.www.ui.view.browseimg.JBrowseImgActivity;
import app.prinenix.cn.www.utils.StatusBarUtils;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnActionListener so the ContentInput panel can hand its send action to onAction.
 */
public class CommentCircleActivity extends AppCompatActivity implements OnActionListener {

    /**
     * The post on screen, read from the Intent in onCreate; the praise handler and onAction change
     * it in place.
     */
    private CircleBean mCIrcle;
    private CommentAdapter mAdapter;

    private ListView mListView;
    private GiftGivingDialog mGiftDialog;
    /**
     * Header views for the post; the expand/collapse and praise handlers update these views
     * directly instead of rebuilding the header.
     */
    private CircleAdapter.CircleViewHolder mHeaderHolder;
    private ContentInput mInputPanel;
    /**
     * True while a praise request is in flight, so repeated taps on "good" send no second request;
     * onError and onResult clear it.
     */
    private boolean mIsPraising;

    /**
     * Stores the post under the key "CircleBean", the same key onCreate reads back with
     * getSerializableExtra, so CircleBean must be Serializable.
     */
    public static void start(Context context, CircleBean circle) {
        Intent intent = new Intent(context, CommentCircleActivity.class);
        intent.putExtra("CircleBean", circle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // cannot change.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment_circle);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarLight(this, true);
        StatusBarUtils.setStatusBarTransparent(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before initViews, because the header holder and the comment adapter are both
        // built from mCIrcle.
        mCIrcle = (CircleBean)getIntent().getSerializableExtra("CircleBean");
        initViews();
    }

    private void initViews() {
        RelativeLayout goBackRL = (RelativeLayout) findViewById(R.id.goback_rl);
        goBackRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentCircleActivity.this.finish();
            }
        });

        // This adapter is used only to create one header holder and to route that header's clicks.
        CircleAdapter adapter = new CircleAdapter(CommentCircleActivity.this);
        adapter.setListener(new OnFacesDetectedListener() {
            @Override
            public void onFacesDetected(int num, String id, int faceNum, List<Rect> rectList) {
                switch (id) {
                    case "user":
                        // Tapping your own avatar does nothing; any other author is opened as a
                        // fragment event on MainActivity's activity-scoped bus, and this screen
                        // closes without animation.
                        if (!AppContext.getMember().getMember_id().equalsIgnoreCase(mCIrcle.getMember_id())){
                            MemberBean bean = new MemberBean();
                            bean.setMember_id(mCIrcle.getMember_id());
                            bean.setNickname(mCIrcle.getNickname());
                            bean.setAvatar(mCIrcle.getAvatar());
                            bean.setSex(mCIrcle.getSex());
                            EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(UserDetailFragment.newInstance(bean)));
                            finish();
                            overridePendingTransition(0,0);
                        }
                        break;
                    case "all":
                        // Expanded state is kept per message id in AppContext's string store: an
                        // empty value means collapsed, so the text expands to unlimited lines and
                        // "1" is stored; otherwise the key is removed and the text returns to 3
                        // lines ending in an ellipsis.
                        String isAll = AppContext.getInstance().getString(mCIrcle.getMessage_id());
                        if (StringUtils.isEmpty(isAll)) {
                            AppContext.getInstance().putString(mCIrcle.getMessage_id(), "1");
                            mHeaderHolder.contentText.setEllipsize(null);
                            mHeaderHolder.contentText.setMaxLines(Integer.MAX_VALUE);
                            mHeaderHolder.expandButton.setText(R.string.shouqi);
                        } else {
                            AppContext.getInstance().removeKeys(new String[]{mCIrcle.getMessage_id()});
                            mHeaderHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                            mHeaderHolder.contentText.setMaxLines(3);
                            mHeaderHolder.expandButton.setText(R.string.quanwen);
                        }
                        break;
                    case "chat":
                        // Chat is refused for your own post and when both members have the same
                        // sex value; otherwise the chat opens and this screen closes.
                        if (AppContext.getMember().getMember_id().equalsIgnoreCase(mCIrcle.getMember_id())) {
                            ToastUtils.showShort("不能和自己聊天");
                        } else if (AppContext.getMember().getSex().equals(mCIrcle.getSex())) {
                            ToastUtils.showShort("同性不能聊天哦");
                        } else {
                            MemberBean bean = new MemberBean();
                            bean.setMember_id(mCIrcle.getMember_id());
                            bean.setNickname(mCIrcle.getNickname());
                            bean.setAvatar(mCIrcle.getAvatar());
                            bean.setSex(mCIrcle.getSex());
                            ChatActivity.startMemberChat(CommentCircleActivity.this, bean);
                            finish();
                        }
                        break;
                    case "gift":
                        if (AppContext.getMember().getMember_id().equalsIgnoreCase(mCIrcle.getMember_id())) {
                            ToastUtils.showShort("不能给自己送礼");
                            return;
                        }
                        MemberBean bean = new MemberBean();
                        bean.setMember_id(mCIrcle.getMember_id());
                        bean.setNickname(mCIrcle.getNickname());
                        bean.setAvatar(mCIrcle.getAvatar());
                        bean.setSex(mCIrcle.getSex());

                        // The dialog is created once, on the first gift tap; later taps reuse it
                        // and pass the member again through showForMember.
                        if (mGiftDialog == null)
                            mGiftDialog = new GiftGivingDialog(CommentCircleActivity.this, bean, "");
                        mGiftDialog.showForMember(null, bean);
                        break;
                    case "more":
                        if (AppContext.getMember().getMember_id().equalsIgnoreCase(mCIrcle.getMember_id())) {
                            ToastUtils.showShort("不能投诉自己");
                        } else {
                            ComplainActivity.start(CommentCircleActivity.this, mCIrcle.getMember_id());
                        }
                        break;
                    case "good":
                        // Ignores taps while a previous praise request has not answered yet.
                        if (mIsPraising)
                            return;
                        mIsPraising = true;
                        MemberApi.getInstance().addMessagePraise(mCIrcle.getMessage_id(), new OnResultListener() {
                            @Override
                            public void onError(String error) {
                                mIsPraising = false;
                            }

                            @Override
                            public void onResult(Result result) {
                                if (isFinishing() || isDestroyed())
                                    return;

                                // The new state is derived locally from is_praise, and the Result
                                // content is not read. Example: is_praise "0", praise_num "4"
                                // gives "1", "5" and a red icon; is_praise "1", praise_num "5"
                                // gives "0", "4". An empty count starts at 1 when un-praising, so
                                // it becomes 0, and the count is clamped at 0.
                                if (mCIrcle.getis_praise().equals("0")) {
                                    mCIrcle.setis_praise("1");
                                    int num = 0;
                                    if (!StringUtils.isEmpty(mCIrcle.getPraise_num()))
                                        num = Integer.valueOf(mCIrcle.getPraise_num());
                                    num += 1;
                                    mCIrcle.setPraise_num("" + num);

                                    mHeaderHolder.goodImage.setBackgroundResource(R.mipmap.dt_dianzan_y);
                                    mHeaderHolder.goodNumText.setTextColor(getResources().getColor(R.color.colorRed));
                                    mHeaderHolder.goodNumText.setText("" + num);
                                } else {
                                    mCIrcle.setis_praise("0");
                                    int num = 1;
                                    if (!StringUtils.isEmpty(mCIrcle.getPraise_num()))
                                        num = Integer.valueOf(mCIrcle.getPraise_num());
                                    num -= 1;
                                    if (num < 0)
                                        num = 0;
                                    mCIrcle.setPraise_num("" + num);
                                    mHeaderHolder.goodImage.setBackgroundResource(R.mipmap.dt_dianzan_x);
                                    mHeaderHolder.goodNumText.setTextColor(getResources().getColor(R.color.textBlack));
                                    mHeaderHolder.goodNumText.setText("" + num);
                                }

                                mIsPraising = false;
                            }
                        });
                        break;
                    case "img":
                        // Passes the post's pictures with the face count and rectangles from the
                        // callback to the image browser.
                        JBrowseImgActivity.start(CommentCircleActivity.this, mCIrcle.getPictures(), faceNum, rectList);
                        break;
                }
            }
        });
        mHeaderHolder = adapter.createHolder(mCIrcle);
        mListView = (ListView)findViewById(R.id.list);
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(mHeaderHolder.itemView);

        mAdapter = new CommentAdapter(this, R.layout.item_circle_comment, mCIrcle.getComment_list());
        mAdapter.setOnItemClickListener(new OnFacesDetectedListener() {
            @Override
            public void onFacesDetected(int num, String id, int faceNum, List<Rect> rectList) {
                // num is an index into the post's comment list; out-of-range values are ignored,
                // which also covers an empty list.
                if ((mCIrcle.getComment_list().size() <= num) || (num < 0))
                    return;

                CommentBean bean = mCIrcle.getComment_list().get(num);
                // Tapping your own comment does nothing; any other commenter's profile opens the
                // same way as the post author's.
                if (!AppContext.getMember().getMember_id().equalsIgnoreCase(bean.getMember_id())) {
                    MemberBean memberBean = new MemberBean();
                    memberBean.setMember_id(bean.getMember_id());
                    memberBean.setNickname(bean.getNickname());
                    memberBean.setAvatar(bean.getAvatar());
                    memberBean.setSex(bean.getSex());
                    EventBusActivityScope.getDefault(MainActivity.getInstance()).post(new FragmentHolder(
                            UserDetailFragment.newInstance(memberBean)));
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        mListView.setAdapter(mAdapter);
        // In normal transcript mode the list scrolls to the newest item on data changes only when
        // the user is already at the bottom.
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list closes the input panel's keyboard or emoji area; returning
                // false lets the list still scroll and receive clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mInputPanel.setInputMode(ChatInput.InputMode.NONE);
                return false;
            }
        });

        // Assigned after the touch listener is set; the listener reads the panel only when
        // touched, by which time it is set.
        mInputPanel = (ContentInput) findViewById(R.id.input_panel);
        mInputPanel.setContentInputListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAction() {
        // Sends nothing when the converted text is empty, so an empty panel only shows a toast.
        final String content = getContentText(mInputPanel.getText());
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }

        MemberApi.getInstance().addMessageComment(mCIrcle.getMessage_id(), content, new OnResultListener() {
            @Override
            public void onResult(Result result) {
                if (isFinishing() || isDestroyed())
                    return;

                CommentBean bean = new CommentBean();
                // Builds the comment locally from the current member instead of reloading the
                // list; addtime is in whole seconds, for example 5432 ms gives "5".
                bean.setAddtime(String.valueOf(System.currentTimeMillis() / 1000L));
                bean.setAvatar(AppContext.getMember().getAvatar());
                bean.setContent(content);
                bean.setMember_id(AppContext.getMember().getMember_id());
                bean.setNickname(AppContext.getMember().getNickname());
                bean.setSex(AppContext.getMember().getSex());

                // Index 0 puts the newest comment first. setSelection(0) targets list position 0,
                // which is the header, so the view returns to the top.
                mCIrcle.getComment_list().add(0, bean);
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(0);

                // Input is cleared only on success; onError keeps the text so the user can send it
                // again.
                mInputPanel.setText("");
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    // Converts the input text to plain text, replacing each emoji image span with an "[em:n]" tag
    private String getContentText(Editable editable) {
        // Walks the spans in text order, copying the plain text between them and replacing each
        // span's covered text with a tag.
        StringBuilder content = new StringBuilder();
        // End offset of the text already copied into content.
        int lastStart = 0;

        int length = editable.length();
        ImageSpan[] spans = editable.getSpans(0, length, ImageSpan.class);
        // getSpans gives no order, so spans are sorted by start before the walk.
        List<ImageSpan> list = sortSpans(editable, spans);
        for (ImageSpan span : list) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);

            // Copies any plain text between the previous span and this one; adjacent spans copy
            // nothing.
            if (lastStart < start) {
                content.append(editable.subSequence(lastStart, start).toString());
            }

            // The span's covered text must be decimal digits or parseInt throws
            // NumberFormatException. Example: "hi", a span over "12", then "!" gives "hi[em:12]!";
            // "012" also gives "[em:12]".
            int index = Integer.parseInt(editable.subSequence(start, end).toString());
            content.append("[em:" + index + "]");
            lastStart = end;
        }

        // Appends any text after the last span; with no spans this copies the whole text, and an
        // empty editable yields "".
        if (lastStart < editable.length()) {
            content.append(editable.subSequence(lastStart, editable.length()).toString());
        }

        return content.toString();
    }

    // Orders the spans by their start position in the text
    private List<ImageSpan> sortSpans(final Editable editable, ImageSpan[] spans) {
        // Copies the array into a list so Collections.sort can order it.
        List<ImageSpan> list = new ArrayList<>();
        for (ImageSpan span : spans) {
            list.add(span);
        }

        // Collections.sort is stable, so spans with the same start keep the order getSpans
        // returned.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareSpans((ImageSpan)arg0,(ImageSpan)arg1);
            }

            public int compareSpans(ImageSpan arg0, ImageSpan arg1) {
                // Ascending by start offset; both offsets are non-negative positions in the text,
                // so the subtraction cannot overflow.
                return editable.getSpanStart(arg0) - editable.getSpanStart(arg1);
            }
        });

        return list;
    }
}
