/*
 * Full-screen image pager that opens from a list of URLs, a start index and the on-screen
 * rectangles of the tapped thumbnails. start packs these into the intent, and onCreate turns them
 * into a pager adapter. The first onResume animates the pager out of the current thumbnail's
 * rectangle. Drag callbacks from the adapter move and shrink the pager and fade the background. On
 * release the pager either springs back or animates into the current thumbnail's rectangle and
 * finishes. The save views load the current URL through Glide, write it as a JPEG under external
 * storage and request a media scan.
 */
package app.prinenix.cn.www.ui.view.browseimg;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.GlideUtils;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.view.browseimg.util.ColorUtils;
import app.prinenix.cn.www.ui.view.browseimg.util.ImageAnimator;
import app.prinenix.cn.www.ui.view.browseimg.util.ImageInfoHelper;
import app.prinenix.cn.www.ui.view.browseimg.util.ScreenUtils;
import app.prinenix.cn.www.ui.view.browseimg.model.ImageInfoBuilder;
import app.prinenix.cn.www.ui.view.browseimg.model.ImageItem;
import app.prinenix.cn.www.ui.view.browseimg.third.widget.GFViewPager;
import app.prinenix.cn.www.ui.view.browseimg.third.widget.ImagePagerAdapter;
import app.prinenix.cn.www.utils.StatusBarUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JBrowseImgActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ImagePagerAdapter.DragListener {

    /**
     * Evaluated once at class load. It uses the external storage directory when the medium is
     * mounted, otherwise a fixed fallback path.
     */
    private static final String sdRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    private static final String saveDir =  sdRoot + "/mimi/savePic";
    private Activity activity;
    private RelativeLayout rootLayout;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    /**
     * imageUrls and imageInfos are matched by index: entry i of imageInfos holds the rectangle for
     * image i, and currentIndex indexes both lists.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<ImageInfoBuilder> imageInfos;
    private int currentIndex;
    /**
     * Lets only the first onResume play the enter animation, so returning from the background does
     * not replay it.
     */
    private boolean firstResume = true;
    private ImageView saveImageView;
    private TextView saveTextView;

    /**
     * context is cast to Activity, so it must be one. enterWithAnimation reads imageInfos at index
     * without a bounds check, so index must be below imgLocationLists.size().
     */
    public static void start(Context context, ArrayList<String> urls, int index, List<Rect> imgLocationLists) {
        Intent intent = new Intent(context, JBrowseImgActivity.class);
        intent.putExtra("imgs", urls);
        intent.putExtra("index", index);
        ArrayList<ImageInfoBuilder> images = new ArrayList<>();
        for (int i = 0; i < imgLocationLists.size(); i++) {
            // Each Rect is wrapped in an ImageInfoBuilder so the list can travel in the intent;
            // initData reads it back with getSerializableExtra.
            images.add(new ImageInfoBuilder().build(imgLocationLists.get(i)));
        }
        intent.putExtra("imgs_info", images);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_show_img);
        StatusBarUtils.setStatusBarLight(this, false);
        StatusBarUtils.setStatusBarTransparent(this);
        // initView uses pagerAdapter and imageUrls, so initData has to run first.
        initData();
        initView();

    }

    public void initData() {
        activity = this;

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        imageUrls = intent.getStringArrayListExtra("imgs");
        currentIndex = intent.getIntExtra("index", 0);
        // This is an unchecked cast, and the result is null if the extra is missing.
        imageInfos = (ArrayList<ImageInfoBuilder>) intent.getSerializableExtra("imgs_info");
        List<ImageItem> images = new ArrayList<>();
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageItem item = new ImageItem();
                item.setUrl(imageUrls.get(i));
                images.add(item);
            }
        }
        pagerAdapter = new ImagePagerAdapter(activity, images, this);
    }

    public void initView() {
        // A missing or empty URL list finishes the activity before any view is bound.
        if (imageUrls == null || imageUrls.size() == 0) {
            activity.finish();
            return;
        }
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        viewPager = (GFViewPager) findViewById(R.id.vp_pager);

        viewPager.setAdapter(pagerAdapter);
        // The current item is set before the listener is added, so onPageSelected does not fire
        // for the start page; currentIndex already holds it from the intent.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(this);
        updatePageState();
        saveImageView = (ImageView) findViewById(R.id.img_save);
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });
        saveTextView = (TextView) findViewById(R.id.tv_save);
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });
    }

    private void saveCurrentImage() {
        // Guards against a pager position past the URL list. In that case only the
        // R.string.baocunshibai toast is shown.
        if (imageUrls.size() > viewPager.getCurrentItem()) {
            // Loading through the application context keeps the request independent of this
            // activity's lifecycle.
            GlideUtils.with(AppContext.getAppContext())
                    .load(imageUrls.get(viewPager.getCurrentItem())).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource,
                                            Transition<? super Drawable> transition) {
                    try {
                        // Any drawable that is not a BitmapDrawable throws ClassCastException
                        // here. It is caught below along with write errors.
                        BitmapDrawable d = (BitmapDrawable) resource;
                        saveBitmap(d.getBitmap(),
                                System.currentTimeMillis() + ".jpg");
                    } catch (IOException | ClassCastException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(R.string.baocunshibai);
                    }
                }
            });
        } else {
            ToastUtils.showShort(R.string.baocunshibai);
        }
    }

    public void saveBitmap(Bitmap bm, String picName) throws IOException {
        String path = saveDir;
        File file = new File(path);
        // The mkdirs result is not checked. If the directory cannot be made, createNewFile throws
        // IOException to the caller, which shows the failure toast.
        if (!file.exists()) {
            file.mkdirs();
        }
        File tmpfile = new File(path, picName);
        if (!tmpfile.exists()) {
            tmpfile.createNewFile();
        }
        BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(tmpfile));
        try {
            // Writes a JPEG at maximum quality. JPEG has no alpha channel, so any transparency in
            // the bitmap is lost.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } finally {
            // Closes the stream even when compress or flush throws.
            stream.close();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(tmpfile);
        intent.setData(uri);
        sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
        ToastUtils.showShort(getString(R.string.yibaocunzaim) + tmpfile.getPath());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            enterWithAnimation();
            firstResume = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps currentIndex on the visible page, so the exit animation targets that page's
        // thumbnail rectangle.
        currentIndex = i;
        updatePageState();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDismissRequested() {
        exitWithAnimation();
    }

    @Override
    public void onDragChanged(float xOffset, float yOffset) {
        applyDrag(xOffset, yOffset);
    }

    @Override
    public void onDragReleased() {
        // applyDrag sets scale to 1 - yOffset/screenHeight. On a 2000 px screen, a 500 px downward
        // drag gives 0.75 and springs back; 700 px gives 0.65 and exits.
        if (viewPager.getScaleX() > 0.7f) {
            //回弹回去
            viewPager.setTranslationX(0);
            viewPager.setTranslationY(0);
            viewPager.setScaleX(1);
            viewPager.setScaleY(1);
            // Restores the background colour for factor 1, the value applyDrag starts shrinking
            // from.
            rootLayout.setBackgroundColor(Color.parseColor(ColorUtils.getAlphaColor(1)));
            saveImageView.setVisibility(View.VISIBLE);
            saveTextView.setVisibility(View.VISIBLE);
        } else {
            exitWithAnimation();
        }
    }

    /**
     * Hides the save views and applies the factor-0 background at once. It then plays the exit
     * animation toward the current thumbnail's rectangle and finishes with no system transition
     * when it ends.
     */
    public void exitWithAnimation() {
        saveImageView.setVisibility(View.GONE);
        saveTextView.setVisibility(View.GONE);
        rootLayout.setBackgroundColor(Color.parseColor(ColorUtils.getAlphaColor(0)));
        // imageInfos comes from the caller separately from the URLs and can be shorter. With no
        // rectangle for this page, the activity finishes at once without animating.
        if (imageInfos.size() > currentIndex) {
            ImageAnimator.exitAnimation(viewPager,
                    ImageInfoHelper.createInfo(activity, imageInfos.get(currentIndex)),
                    imageInfos.get(currentIndex),
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        } else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    public void enterWithAnimation() {
        // Unlike exitWithAnimation, there is no bounds check here: currentIndex must be valid for
        // imageInfos, or this throws IndexOutOfBoundsException.
        ImageAnimator.enterAnimation(viewPager,
                ImageInfoHelper.createInfo(activity, imageInfos.get(currentIndex)),
                imageInfos.get(currentIndex),
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
        // The background fade runs alongside the pager animation and uses its own
        // ImageInfoHelper.createInfo result for the same rectangle.
        ImageAnimator.fadeBackground(rootLayout,
                ImageInfoHelper.createInfo(activity, imageInfos.get(currentIndex)));
    }

    private void applyDrag(float xOffset, float yOffset) {
        saveImageView.setVisibility(View.GONE);
        saveTextView.setVisibility(View.GONE);
        // The pager follows the drag in both axes. Only downward drags, handled below, also scale
        // and fade.
        viewPager.setTranslationX(xOffset);
        viewPager.setTranslationY(yOffset);
        if (yOffset > 0) {
            // Scaling pivots on the screen centre, not the view's own centre. Both pivot values
            // are integer halves, so an odd width drops half a pixel.
            viewPager.setPivotX(ScreenUtils.getScreenWidth(this) / 2);
            viewPager.setPivotY(ScreenUtils.getScreenHeight(this) / 2);
            // Fraction of the screen height dragged. A 400 px drag on a 2000 px screen gives 0.2,
            // so the scale and background factor become 0.8.
            float scale = Math.abs(yOffset) / ScreenUtils.getScreenHeight(this);
            // At 1 or more (a drag of a full screen height or further), the last scale and
            // background stay as they were.
            if (scale < 1 && scale > 0) {
                viewPager.setScaleX(1 - scale);
                viewPager.setScaleY(1 - scale);
                rootLayout.setBackgroundColor(Color.parseColor(ColorUtils.getAlphaColor(1 - scale)));
            }
        }
        Log.i("TTTT", xOffset + "   " + yOffset);
    }

    private void updatePageState() {
    }
}
