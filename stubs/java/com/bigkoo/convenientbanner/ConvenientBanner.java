// Stand-in for ConvenientBanner (not served): a ViewPager banner whose pages its holders build, with dots and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> dots = new ArrayList<>();
    private List<?> data = new ArrayList<>();
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private long turningTime = 3000;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (count > 1) {
                // From the last page the modulo sends the plain ViewPager back to page 0 with a
                // smooth scroll across every page in between. With its default looping, the
                // library instead moves forward onto the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator creator, List<?> data) {
        this.data = data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = LayoutInflater.from(getContext()).inflate(creator.getLayoutId(), container, false);
                Holder holder = creator.createHolder(page);
                holder.updateUI(ConvenientBanner.this.data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        buildDots();
        return this;
    }

    /** Dots drawables: {unselected, selected}. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // The align argument is ignored here and the dots are always centred horizontally, whereas
        // the library's setPageIndicatorAlign places the dots at the left, right or centre as
        // asked.
        params.addRule(CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Sets the page click listener. */
    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /** Starts turning the pages every turningTime ms. */
    public ConvenientBanner startTurning(long turningTime) {
        this.turningTime = turningTime;
        startTurning();
        return this;
    }

    /** Starts turning the pages. */
    public void startTurning() {
        stopTurning();
        handler.postDelayed(turn, turningTime);
    }

    /** Stops turning the pages. */
    public void stopTurning() {
        handler.removeCallbacks(turn);
    }

    /** Shows or hides the dots. */
    public void setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Rebuilds the pages from the data list. */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        buildDots();
    }

    /** Shows the page at position. */
    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    private void buildDots() {
        indicator.removeAllViews();
        dots.clear();
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicator.addView(dot);
            dots.add(dot);
        }
        showDots();
    }

    private void showDots() {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
        }
    }
}
