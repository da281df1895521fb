/*
 * Shows a feed of posts in a RecyclerView with two row kinds. One kind is regular posts with text,
 * a voice clip, up to nine pictures and action buttons; the other is gift rows with two avatars,
 * two names, a gift image and a count. Every tap on a row control becomes one call on the
 * OnFacesDetectedListener carrying the adapter position, an action tag such as "chat" or "img", a
 * picture index and, for pictures, the on-screen rectangles of the images. Listeners that only
 * need the position are attached once per holder, while bindCircleHolder fills views from a
 * CircleBean on every bind and also serves createHolder, which builds a post view outside the
 * list. One MediaPlayer field and the holder whose voice animation last started are shared by all
 * rows, so the adapter holds at most one player at a time.
 */
package app.prinenix.cn.www.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.callback.OnFacesDetectedListener;
import app.prinenix.cn.www.entity.CircleBean;
import app.prinenix.cn.www.ui.view.browseimg.util.BrowseImgRects;
import app.prinenix.cn.www.utils.ContentFormatter;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * View type 0 is a post row (CircleViewHolder) and 1 is a gift row (GiftViewHolder);
 * onCreateViewHolder and onBindViewHolder both branch on these values, so a new type needs a
 * branch in each.
 */
public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own copy of the rows; replaceItems refills it in place instead of keeping the
     * caller's list, so later changes to the caller's list are not seen here.
     */
    private List<CircleBean> items = new ArrayList<>();
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Single player shared by every row, null when nothing is loaded; it is released and set back
     * to null when a clip completes or a tap stops it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holder whose voice icon was last switched to the playing animation, set in onPrepared; a tap
     * that stops playback uses it to reset that row's icon. Completion does not clear it.
     */
    private CircleViewHolder playingHolder;
    /**
     * Receives every row tap; while it is null, all taps are ignored.
     */
    private OnFacesDetectedListener listener;

    /**
     * The inflater is taken from the given context once and reused for list rows; createHolder
     * inflates through its own.
     */
    public CircleAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnFacesDetectedListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and then copies the given list, so the argument must be non-null;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void replaceItems(List<CircleBean> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        if (items.size()>position&&items.get(position).getAddtime().equalsIgnoreCase("gift")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Builds a post view that is not part of the list. It inflates with a null parent, so the
     * root's XML layout parameters are not applied, and it binds with onCreate true, which hides
     * the comment and delete buttons. Taps still reach the listener, but because this holder is
     * never attached to a RecyclerView, getAdapterPosition reports RecyclerView.NO_POSITION (-1).
     */
    public CircleViewHolder createHolder(CircleBean item){
        CircleViewHolder holder = setupHolder(LayoutInflater.from(context).inflate(R.layout.item_friends_circle,null));
        return bindCircleHolder(holder,item,true);
    }

    /**
     * Returns the screen rectangles of all nine grid cells in grid order, hidden cells included,
     * so an "img" tap's index is also its position in this list; tapping image5 sends index 4 and
     * its rect is element 4. The rectangles are measured at tap time, so they follow the current
     * scroll position.
     */
    private List<Rect> getImageRects(CircleViewHolder holder){
        List<Rect> rectList = new ArrayList<>();
        rectList.add(BrowseImgRects.getViewRect(holder.image1));
        rectList.add(BrowseImgRects.getViewRect(holder.image2));
        rectList.add(BrowseImgRects.getViewRect(holder.image3));
        rectList.add(BrowseImgRects.getViewRect(holder.image4));
        rectList.add(BrowseImgRects.getViewRect(holder.image5));
        rectList.add(BrowseImgRects.getViewRect(holder.image6));
        rectList.add(BrowseImgRects.getViewRect(holder.image7));
        rectList.add(BrowseImgRects.getViewRect(holder.image8));
        rectList.add(BrowseImgRects.getViewRect(holder.image9));
        return rectList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            CircleViewHolder holder = setupHolder(inflater.inflate(R.layout.item_friends_circle, parent, false));
            return holder;
        }else {
            View view = inflater.inflate(R.layout.item_circle_gift, parent, false);
            final GiftViewHolder holder = new GiftViewHolder(view);
            // Listeners are set once per holder and read getAdapterPosition at tap time, so a
            // recycled holder reports the row it currently shows, not the one it was created for.
            holder.boyHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"head_boy",0,null);
                }
            });
            holder.girlHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"head_girl",0,null);
                }
            });
            return holder;
        }
    }

    /**
     * Wires each post control to the listener with its own action tag and sizes the nine grid
     * cells. This runs once per holder rather than per bind because none of these listeners depend
     * on the bound item; the voice listener needs the item's clip, so it is set in
     * bindCircleHolder instead.
     */
    private CircleViewHolder setupHolder(View itemView){
        final CircleViewHolder holder = new CircleViewHolder(itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row background reports an empty action tag.
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"",0,null);
            }
        });
        holder.userButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"user",0,null);
            }
        });
        holder.chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"chat",0,null);
            }
        });
        holder.giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"gift",0,null);
            }
        });
        holder.goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"good",0,null);
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"more",0,null);
            }
        });
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"comment",0,null);
            }
        });
        // The single picture sends a one-element rect list with index 0, while grid cells send all
        // nine rects.
        holder.singleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    List<Rect> rectList = new ArrayList<>();
                    rectList.add(BrowseImgRects.getViewRect(holder.singleImage));
                    listener.onFacesDetected(holder.getAdapterPosition(),"img",0,rectList);
                }
            }
        });
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"all",0,null);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"delete",0,null);
            }
        });
        // Each grid cell is a square with a side of one third of the screen width minus the c48
        // dimension. With a 1080 px screen and c48 at 144 px, the side is (1080 - 144) / 3 = 312
        // px; integer division drops any remainder.
        final int width = (ScreenUtils.getScreenWidth() - (int)context.getResources().getDimension(R.dimen.c48))/3;
        final ViewGroup.LayoutParams layoutParams1 = holder.image1.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = width;
        holder.image1.setLayoutParams(layoutParams1);
        // Each cell's tap passes its zero-based grid index (image1 sends 0, image9 sends 8),
        // matching the order of getImageRects.
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",0,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams2 = holder.image2.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = width;
        holder.image2.setLayoutParams(layoutParams2);
        holder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",1,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams3 = holder.image3.getLayoutParams();
        layoutParams3.width = width;
        layoutParams3.height = width;
        holder.image3.setLayoutParams(layoutParams3);
        holder.image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",2,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams4 = holder.image4.getLayoutParams();
        layoutParams4.width = width;
        layoutParams4.height = width;
        holder.image4.setLayoutParams(layoutParams4);
        holder.image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",3,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams5 = holder.image5.getLayoutParams();
        layoutParams5.width = width;
        layoutParams5.height = width;
        holder.image5.setLayoutParams(layoutParams5);
        holder.image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",4,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams6 = holder.image6.getLayoutParams();
        layoutParams6.width = width;
        layoutParams6.height = width;
        holder.image6.setLayoutParams(layoutParams6);
        holder.image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",5,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams7 = holder.image7.getLayoutParams();
        layoutParams7.width = width;
        layoutParams7.height = width;
        holder.image7.setLayoutParams(layoutParams7);
        holder.image7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",6,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams8 = holder.image8.getLayoutParams();
        layoutParams8.width = width;
        layoutParams8.height = width;
        holder.image8.setLayoutParams(layoutParams8);
        holder.image8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",7,getImageRects(holder));
            }
        });
        final ViewGroup.LayoutParams layoutParams9 = holder.image9.getLayoutParams();
        layoutParams9.width = width;
        layoutParams9.height = width;
        holder.image9.setLayoutParams(layoutParams9);
        holder.image9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)listener.onFacesDetected(holder.getAdapterPosition(),"img",8,getImageRects(holder));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        // Guards against a bind for a position past the end of the list, leaving the holder
        // unchanged.
        if (items == null || items.size() <= position) return;
        final CircleBean item = items.get(position);
        // Recomputing the type here picks the same branch that onCreateViewHolder took for this
        // position, so each cast matches the holder class.
        if (getItemViewType(position)==0){
            CircleViewHolder holder = (CircleViewHolder) holderRaw;
            bindCircleHolder(holder,item,false);
        }else {
            GiftViewHolder holder = (GiftViewHolder) holderRaw;
            // Gift rows reuse CircleBean fields. Nickname and avatar fill the boy side, while
            // member_id and the sex field fill the girl's name and avatar. comment_num is the gift
            // count, and content is the gift image source.
            holder.boyNameText.setText(item.getNickname());
            holder.girlNameText.setText(item.getMember_id());
            holder.giftNumText.setText(item.getComment_num());
            GlideUtils.with(context).load(item.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.boyHeadImage);
            GlideUtils.with(context).load(item.getSex()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.girlHeadImage);
            GlideUtils.with(context).load(item.getContent()).into(holder.giftImage);
        }
    }

    /**
     * Fills a post holder from the item, setting every touched view in both branches so a recycled
     * holder shows nothing from its previous row. onCreate is true only when called from
     * createHolder, which keeps the comment and delete buttons hidden.
     */
    private CircleViewHolder bindCircleHolder(CircleViewHolder holder,final CircleBean item,boolean onCreate){
        holder.nameText.setText(item.getNickname());
        // Sex "1" gets the blue style and boy icon; every other value, including empty, gets the
        // red style and girl icon.
        if (item.getSex().equals("1")) {
            holder.sexLayout.setBackgroundResource(R.drawable.solid_blue_r6);
            holder.sexImage.setBackgroundResource(R.mipmap.home_boy);
        } else {
            holder.sexLayout.setBackgroundResource(R.drawable.solid_red_r6);
            holder.sexImage.setBackgroundResource(R.mipmap.home_girl);
        }
        // The age text is cleared as well as hidden, so a recycled holder keeps no stale age.
        if (StringUtils.isEmpty(item.getAge())) {
            holder.ageText.setVisibility(View.GONE);
            holder.ageText.setText("");
        } else {
            holder.ageText.setVisibility(View.VISIBLE);
            holder.ageText.setText(item.getAge());
        }
        // The default head image shows while the avatar loads and stays if loading fails.
        GlideUtils.with(context)
                .load(item.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .into(holder.headImage);
        if (StringUtils.isEmpty(item.getContent())) {
            holder.contentText.setVisibility(View.GONE);
            holder.expandButton.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(ContentFormatter.format(context,item.getContent(),true));
            // The length is that of the formatted text now on the view, and only text longer than
            // 80 characters gets the expand button. Shorter text has its line limit and ellipsis
            // removed, because a recycled holder may still be collapsed to three lines.
            if (holder.contentText.length() > 80) {
                holder.expandButton.setVisibility(View.VISIBLE);
                // an empty stored value for this message means the text is still collapsed
                if (StringUtils.isEmpty(AppContext.getInstance().getString(item.getMessage_id()))){
                    // Collapsed state: three lines ending in an ellipsis, with the button labelled
                    // by the quanwen string; the other branch lifts the limit and shows shouqi.
                    holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    holder.contentText.setMaxLines(3);
                    holder.expandButton.setText(R.string.quanwen);
                }else {
                    holder.contentText.setEllipsize(null);
                    holder.contentText.setMaxLines(Integer.MAX_VALUE);
                    holder.expandButton.setText(R.string.shouqi);
                }
            } else {
                holder.expandButton.setVisibility(View.GONE);
                holder.contentText.setEllipsize(null);
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
            }
        }
        // Without a voice clip the whole voice block is hidden; any listener left from an earlier
        // bind cannot be reached.
        if (StringUtils.isEmpty(item.getVoices())) {
            holder.voiceLayout.setVisibility(View.GONE);
        } else {
            holder.voiceLayout.setVisibility(View.VISIBLE);
            // The listener is reattached on each bind because it closes over this item's clip
            // source and this holder.
            holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap while any clip is playing, in this row or another, stops and
                        // releases the shared player. It then resets the icon of the last playing
                        // row and of this row.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            try {
                                if (playingHolder!=null&&!playingHolder.equals(holder)){
                                    AnimationDrawable animationDrawable = (AnimationDrawable) playingHolder.voiceAnimImage.getDrawable();
                                    if (animationDrawable!=null)animationDrawable.stop();
                                    playingHolder.voiceAnimImage.setImageResource(R.mipmap.zhuye_yuyin);
                                }
                                AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceAnimImage.getDrawable();
                                if (animationDrawable!=null){
                                    animationDrawable.stop();
                                }
                                holder.voiceAnimImage.setImageResource(R.mipmap.zhuye_yuyin);
                            }catch (Exception e){
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(item.getVoices());
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                        holder.voiceAnimImage.setImageResource(R.drawable.voice_play_animation);
                                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceAnimImage.getDrawable();
                                        if (animationDrawable!=null)animationDrawable.start();
                                        playingHolder = holder;
                                    }
                                });
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        try {
                                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceAnimImage.getDrawable();
                                            if (animationDrawable!=null)animationDrawable.stop();
                                        }catch (Exception ignore){}
                                        holder.voiceAnimImage.setImageResource(R.mipmap.zhuye_yuyin);
                                        mp.release();
                                        mediaPlayer = null;
                                    }
                                });
                                mediaPlayer.prepareAsync();
                            }
                        } else {
                            // A player still preparing from an earlier tap is released, so only
                            // one voice plays.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                            }
                            // Preparation is asynchronous. Playback, the animation and
                            // playingHolder are set only when onPrepared runs, so the icon keeps
                            // its idle image until then.
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(item.getVoices());
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    holder.voiceAnimImage.setImageResource(R.drawable.voice_play_animation);
                                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceAnimImage.getDrawable();
                                    if (animationDrawable!=null)animationDrawable.start();
                                    playingHolder = holder;
                                }
                            });
                            // On completion the icon returns to idle, the player is released and
                            // the shared field is cleared, so the next tap takes the start branch.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The try block lets the icon reset and the release run even
                                    // if the drawable is not an AnimationDrawable and the cast
                                    // throws.
                                    try {
                                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceAnimImage.getDrawable();
                                        if (animationDrawable!=null)animationDrawable.stop();
                                    }catch (Exception ignore){}
                                    holder.voiceAnimImage.setImageResource(R.mipmap.zhuye_yuyin);
                                    mp.release();
                                    mediaPlayer = null;
                                }
                            });
                            mediaPlayer.prepareAsync();
                        }
                    } catch (IOException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }
            });
            // The duration text gets a fixed suffix, and an empty duration shows nothing.
            if (!StringUtils.isEmpty(item.getVoices_time())) {
                holder.voiceTimeText.setText(item.getVoices_time()+"``");
            } else {
                holder.voiceTimeText.setText("");
            }
        }
        // Exactly one picture uses the single large image and hides the grid. Two or more fill the
        // grid row by row, and an empty or null list hides all three rows.
        if (item.getPictures()!=null&&item.getPictures().size()==1){
            holder.imageRow1.setVisibility(View.GONE);
            holder.imageRow2.setVisibility(View.GONE);
            holder.imageRow3.setVisibility(View.GONE);
            holder.singleImage.setVisibility(View.VISIBLE);
            GlideUtils.with(context).load(item.getPictures().get(0)).into(holder.singleImage);
        }else {
            holder.singleImage.setVisibility(View.GONE);
            // Each row is first shown with its later cells hidden, then cells are revealed as the
            // count allows. For 5 pictures, row 1 shows images 1 to 3, row 2 shows images 4 and 5
            // with image6 hidden, and row 3 stays hidden. The first cell of each row is never
            // hidden on its own; the row's visibility covers it.
            if (item.getPictures()!=null&&item.getPictures().size()>0){
                holder.imageRow1.setVisibility(View.VISIBLE);
                holder.imageRow2.setVisibility(View.GONE);
                holder.imageRow3.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                GlideUtils.with(context).load(item.getPictures().get(0)).into(holder.image1);
                if (item.getPictures().size()>1){
                    GlideUtils.with(context).load(item.getPictures().get(1)).into(holder.image2);
                    holder.image2.setVisibility(View.VISIBLE);
                }
                if (item.getPictures().size()>2){
                    GlideUtils.with(context).load(item.getPictures().get(2)).into(holder.image3);
                    holder.image3.setVisibility(View.VISIBLE);
                }
                if (item.getPictures().size()>3){
                    holder.imageRow2.setVisibility(View.VISIBLE);
                    holder.imageRow3.setVisibility(View.GONE);
                    holder.image5.setVisibility(View.GONE);
                    holder.image6.setVisibility(View.GONE);
                    GlideUtils.with(context).load(item.getPictures().get(3)).into(holder.image4);
                    if (item.getPictures().size()>4){
                        GlideUtils.with(context).load(item.getPictures().get(4)).into(holder.image5);
                        holder.image5.setVisibility(View.VISIBLE);
                    }
                    if (item.getPictures().size()>5){
                        GlideUtils.with(context).load(item.getPictures().get(5)).into(holder.image6);
                        holder.image6.setVisibility(View.VISIBLE);
                    }
                    if (item.getPictures().size()>6){
                        holder.imageRow3.setVisibility(View.VISIBLE);
                        holder.image8.setVisibility(View.GONE);
                        holder.image9.setVisibility(View.GONE);
                        GlideUtils.with(context).load(item.getPictures().get(6)).into(holder.image7);
                        if (item.getPictures().size()>7){
                            GlideUtils.with(context).load(item.getPictures().get(7)).into(holder.image8);
                            holder.image8.setVisibility(View.VISIBLE);
                        }
                        if (item.getPictures().size()>8){
                            GlideUtils.with(context).load(item.getPictures().get(8)).into(holder.image9);
                            holder.image9.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }else {
                holder.imageRow1.setVisibility(View.GONE);
                holder.imageRow2.setVisibility(View.GONE);
                holder.imageRow3.setVisibility(View.GONE);
            }
        }
        // is_praise "0" shows the dt_dianzan_x icon with a black count; any other value shows
        // dt_dianzan_y with a red count.
        holder.goodNumText.setText(item.getPraise_num());
        if (item.getis_praise().equals("0")) {
            holder.goodImage.setBackgroundResource(R.mipmap.dt_dianzan_x);
            holder.goodNumText.setTextColor(context.getResources().getColor(R.color.textBlack));
        } else {
            holder.goodImage.setBackgroundResource(R.mipmap.dt_dianzan_y);
            holder.goodNumText.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        // The comment count is set only when its button is shown, which happens in list rows.
        if (onCreate){
            holder.commentButton.setVisibility(View.GONE);
        }else {
            holder.commentButton.setVisibility(View.VISIBLE);
            holder.commentNumText.setText(item.getComment_num());
        }
        // Posts whose member id matches AppContext.getMember(), ignoring case, hide chat, gift and
        // more, and show delete only in list rows. Other members' posts show chat, gift and more
        // and hide delete.
        if (AppContext.getMember().getMember_id().equalsIgnoreCase(item.getMember_id())){
            holder.chatButton.setVisibility(View.GONE);
            if (onCreate){
                holder.deleteButton.setVisibility(View.GONE);
            }else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            holder.giftButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
        }else {
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.giftButton.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own list; the null check returns 0 if items is ever null.
        return items == null ? 0 : items.size();
    }

    /**
     * Views of a gift row, looked up once per inflated view; its two avatar taps are wired in
     * onCreateViewHolder.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView boyNameText;
        TextView girlNameText;
        ImageView boyHeadImage;
        ImageView girlHeadImage;
        ImageView giftImage;
        TextView giftNumText;

        GiftViewHolder(View itemView) {
            super(itemView);
            boyNameText = itemView.findViewById(R.id.tv_boy_name);
            girlNameText = itemView.findViewById(R.id.tv_girl_name);
            boyHeadImage = itemView.findViewById(R.id.img_head_boy);
            girlHeadImage = itemView.findViewById(R.id.img_head_girl);
            giftImage = itemView.findViewById(R.id.gift_img);
            giftNumText = itemView.findViewById(R.id.tv_gift_num);
        }

    }

    /**
     * Views of a post row, looked up once per inflated view and public so code using createHolder
     * can reach them. bindCircleHolder shows imageRow1 together with image1 to image3, imageRow2
     * with image4 to image6, and imageRow3 with image7 to image9.
     */
    public class CircleViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public TextView ageText;
        public ImageView sexImage;
        public RelativeLayout moreButton;
        public TextView contentText;
        public TextView expandButton;
        public RelativeLayout voiceLayout;
        public TextView voiceTimeText;
        public ImageView voiceAnimImage;
        public ImageView singleImage;
        public LinearLayout imageRow1;
        public LinearLayout imageRow2;
        public LinearLayout imageRow3;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
        public ImageView image5;
        public ImageView image6;
        public ImageView image7;
        public ImageView image8;
        public ImageView image9;
        public LinearLayout goodButton;
        public RelativeLayout giftButton;
        public LinearLayout chatButton;
        public TextView goodNumText;
        public ImageView goodImage;
        public RelativeLayout userButton;
        public LinearLayout commentButton;
        public TextView commentNumText;
        public LinearLayout deleteButton;
        public LinearLayout sexLayout;

        public CircleViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.img_head);
            nameText = itemView.findViewById(R.id.tv_nike_name);
            ageText = itemView.findViewById(R.id.tv_age);
            sexImage = itemView.findViewById(R.id.img_sex);
            moreButton = itemView.findViewById(R.id.bt_more);
            contentText = itemView.findViewById(R.id.tv_content);
            expandButton = itemView.findViewById(R.id.bt_quanwen);
            voiceLayout = itemView.findViewById(R.id.bt_voice);
            voiceTimeText = itemView.findViewById(R.id.tv_voice_time);
            voiceAnimImage = itemView.findViewById(R.id.img_voice_anim);
            singleImage = itemView.findViewById(R.id.img_single);
            imageRow1 = itemView.findViewById(R.id.ll_img_1);
            imageRow2 = itemView.findViewById(R.id.ll_img_2);
            imageRow3 = itemView.findViewById(R.id.ll_img_3);
            image1 = itemView.findViewById(R.id.img_1);
            image2 = itemView.findViewById(R.id.img_2);
            image3 = itemView.findViewById(R.id.img_3);
            image4 = itemView.findViewById(R.id.img_4);
            image5 = itemView.findViewById(R.id.img_5);
            image6 = itemView.findViewById(R.id.img_6);
            image7 = itemView.findViewById(R.id.img_7);
            image8 = itemView.findViewById(R.id.img_8);
            image9 = itemView.findViewById(R.id.img_9);
            goodButton = itemView.findViewById(R.id.bt_good);
            giftButton = itemView.findViewById(R.id.bt_gift);
            chatButton = itemView.findViewById(R.id.bt_chat);
            goodNumText = itemView.findViewById(R.id.tv_good_num);
            goodImage = itemView.findViewById(R.id.img_good);
            userButton = itemView.findViewById(R.id.bt_user);
            commentButton = itemView.findViewById(R.id.bt_comment);
            commentNumText = itemView.findViewById(R.id.tv_comment_num);
            deleteButton = itemView.findViewById(R.id.bt_delete);
            sexLayout = itemView.findViewById(R.id.ll_sex);
        }
    }

    /**
     * Removes the first row whose message id equals the item's ignoring case, then rebinds all
     * rows. A null item, a null id or no match leaves the list unchanged, and list rows with a
     * null id are skipped rather than compared.
     */
    public void removeItem(CircleBean item){
        for (int i = 0; i < items.size(); i++) {
            if (item != null&&item.getMessage_id()!=null&&items.get(i)!=null&&items.get(i).getMessage_id()!=null&&items.get(i).getMessage_id().equalsIgnoreCase(item.getMessage_id())) {
                // Stopping after this removal removes only the first match even if ids repeat.
                items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
