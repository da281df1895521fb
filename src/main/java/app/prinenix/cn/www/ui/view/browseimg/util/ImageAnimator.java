package app.prinenix.cn.www.ui.view.browseimg.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import app.prinenix.cn.www.ui.view.browseimg.model.ImageInfo;
import app.prinenix.cn.www.ui.view.browseimg.model.ImageInfoBuilder;

/**
 * The image browser's transitions: the pager grows from the source rectangle to the full screen
 * and shrinks back to it. Without a source rectangle it fades in and out.
 */
public class ImageAnimator {

    private static final long DURATION = 300;

    public static void enterAnimation(ViewPager pager, ImageInfo info, ImageInfoBuilder builder, Animator.AnimatorListener listener) {
        pager.setPivotX(0);
        pager.setPivotY(0);
        if (builder.isEmpty()) {
            pager.setAlpha(0f);
            pager.animate().alpha(1f).setDuration(DURATION).setListener(listener).start();
            return;
        }
        pager.setScaleX(info.scaleX);
        pager.setScaleY(info.scaleY);
        pager.setTranslationX(info.translationX);
        pager.setTranslationY(info.translationY);
        pager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                .setDuration(DURATION).setListener(listener).start();
    }

    /**
     * Starts from where a drag left the pager: its pivot moves to the top left corner without
     * moving the picture.
     */
    public static void exitAnimation(ViewPager pager, ImageInfo info, ImageInfoBuilder builder, Animator.AnimatorListener listener) {
        pager.setTranslationX(pager.getTranslationX() + pager.getPivotX() * (1 - pager.getScaleX()));
        pager.setTranslationY(pager.getTranslationY() + pager.getPivotY() * (1 - pager.getScaleY()));
        pager.setPivotX(0);
        pager.setPivotY(0);
        if (builder.isEmpty()) {
            pager.animate().alpha(0f).setDuration(DURATION).setListener(listener).start();
            return;
        }
        pager.animate().scaleX(info.scaleX).scaleY(info.scaleY)
                .translationX(info.translationX).translationY(info.translationY)
                .setDuration(DURATION).setListener(listener).start();
    }

    /**
     * Darkens the background from clear to black while the pager enters.
     */
    public static void fadeBackground(final RelativeLayout root, ImageInfo info) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                root.setBackgroundColor(Color.parseColor(ColorUtils.getAlphaColor((float) animation.getAnimatedValue())));
            }
        });
        animator.start();
    }
}
