/*
 * Presents a full-screen panel of video beauty controls and applies every change straight to a
 * TXCVideoPreprocessor, while mirroring it in a BeautySettings object. The settings start from
 * values stored in AppContext, read through the static getters. The constructor pushes each one to
 * the preprocessor and to its widget before anything is shown. Three tabs switch between a filter
 * strip, three level seek bars and three style buttons; seek bars report through onProgressChanged
 * and filter taps go through selectFilter. The window opens only when show() is called, and every
 * dismissal fires the OnConfirmListener.
 */
package app.prinenix.cn.www.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.im.ui.customview.TCHorizontalScrollView;
import app.prinenix.cn.www.callback.OnConfirmListener;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;

import java.util.ArrayList;

public class BeautyPopup extends PopupWindow implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the live values. Every control writes here at the same moment it calls the
     * preprocessor, so this public object matches what the preprocessor was last told. filterType
     * is -1 for no filter and adapter position plus 2 otherwise.
     */
    public BeautySettings settings = new BeautySettings();
    private final TXCVideoPreprocessor   preprocessor;
    private final SeekBar beautySeekBar;
    private final SeekBar whitenessSeekBar;
    private final SeekBar ruddySeekBar;
    private final LinearLayout beautyLayout;
    private final TextView     defaultStyleButton;
    private final TextView     menglongStyleButton;
    private final TextView     ziranStyleButton;
    private PopupWindow popupWindow;
    private View        contentView;
    /**
     * Drawable ids for the eight filter thumbnails. List position p corresponds to filterType p +
     * 2, both in settings and in the preprocessor call.
     */
    private ArrayList<Integer>              filterResIds;
    private TCHorizontalScrollView          filterPicker;
    private ArrayAdapter<Integer>           filterAdapter;
    private final LinearLayout filterLayout;
    private final LinearLayout fenggeLayout;
    private final TextView              filterTab;
    private final TextView beautyTab;
    private final TextView fenggeTab;

    public BeautyPopup(Context context, TXCVideoPreprocessor txCVideoPreprocessor, OnConfirmListener listener) {
        preprocessor = txCVideoPreprocessor;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_beauty_set, null);

        RelativeLayout untouchRl = contentView.findViewById(R.id.popup_untouch_rl);
        untouchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The listener is attached before setProgress, so a programmatic change reaches
        // onProgressChanged, which writes the same value back. The explicit preprocessor call
        // covers the case where progress does not change and no callback fires.
        SeekBar mSeekFilterLevel = (SeekBar) contentView.findViewById(R.id.seekbar_filter_level);
        mSeekFilterLevel.setOnSeekBarChangeListener(this);
        // The mix level is a float scaled by 10 to fit the integer seek bar. The default 0.5
        // becomes progress 5, and onProgressChanged divides by 10 again.
        mSeekFilterLevel.setProgress((int) (settings.filterMixLevel * 10));
        preprocessor.setFilterMixLevel(settings.filterMixLevel);

        filterPicker = (TCHorizontalScrollView) contentView.findViewById(R.id.filterPicker);
        filterResIds = new ArrayList<>();
        filterResIds.add(R.drawable.langman);
        filterResIds.add(R.drawable.qingxin);
        filterResIds.add(R.drawable.weimei);
        filterResIds.add(R.drawable.fennen);
        filterResIds.add(R.drawable.huaijiu);
        filterResIds.add(R.drawable.landiao);
        filterResIds.add(R.drawable.qingliang);
        filterResIds.add(R.drawable.rixi);

        filterAdapter = new ArrayAdapter<Integer>(context, 0, filterResIds) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A recycled row is reused as is; only the image, tag and click handler below
                    // are refreshed for the new position.
                    convertView = LayoutInflater.from(context).inflate(R.layout.filter_layout, null);
                }
                ImageView imageView = (ImageView) convertView.findViewById(R.id.filter_image);
                imageView.setTag(position);
                imageView.setImageDrawable(context.getResources().getDrawable(getItem(position)));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag set in getView gives the adapter position. Tapping the filter
                        // that is already active clears it: with filterType 5, tapping position 3
                        // (3 + 2 = 5) selects no filter.
                        int filterIndex = (int) view.getTag();
                        if (settings.filterType == filterIndex + 2) {
                            selectFilter(-1);
                        } else {
                            selectFilter(filterIndex);
                        }
                    }
                });
                return convertView;
            }
        };
        filterPicker.setAdapter(filterAdapter);
        // Only a stored type that maps to an existing thumbnail is restored. With 8 filters the
        // accepted range is 2 to 9, so 5 marks position 3; -1 or an out-of-range value falls back
        // to no filter.
        if (settings.filterType >= 2 && settings.filterType < filterAdapter.getCount() + 2) {
            filterPicker.setClicked(settings.filterType - 2);
            selectFilter(settings.filterType - 2);
        } else {
            selectFilter(-1);
        }

        beautySeekBar = contentView.findViewById(R.id.seekbar_meiyan);
        beautySeekBar.setOnSeekBarChangeListener(this);
        beautySeekBar.setProgress(settings.beautyLevel);
        preprocessor.setBeautyLevel(settings.beautyLevel);

        whitenessSeekBar = contentView.findViewById(R.id.seekbar_meibai);
        whitenessSeekBar.setOnSeekBarChangeListener(this);
        whitenessSeekBar.setProgress(settings.whitenessLevel);
        preprocessor.setWhitenessLevel(settings.whitenessLevel);

        ruddySeekBar = contentView.findViewById(R.id.seekbar_hongrun);
        ruddySeekBar.setOnSeekBarChangeListener(this);
        ruddySeekBar.setProgress(settings.ruddyLevel);
        preprocessor.setRuddyLevel(settings.ruddyLevel);

        // The three style buttons follow one pattern: highlight the tapped one, reset the other
        // two, send the style code to the preprocessor and store it. The codes are 0 for
        // bt_default, 2 for bt_menglong and 1 for bt_ziran, and the initial highlight below uses
        // the same mapping.
        defaultStyleButton = contentView.findViewById(R.id.bt_default);
        defaultStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultStyleButton.setBackgroundResource(R.drawable.gradient_violet_bt_r12);
                menglongStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
                ziranStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
                preprocessor.setBeautyStyle(0);
                settings.beautyStyle = 0;
            }
        });

        menglongStyleButton = contentView.findViewById(R.id.bt_menglong);
        menglongStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
                menglongStyleButton.setBackgroundResource(R.drawable.gradient_violet_bt_r12);
                ziranStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
                preprocessor.setBeautyStyle(2);
                settings.beautyStyle = 2;

            }
        });

        ziranStyleButton = contentView.findViewById(R.id.bt_ziran);
        ziranStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
                menglongStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
                ziranStyleButton.setBackgroundResource(R.drawable.gradient_violet_bt_r12);
                preprocessor.setBeautyStyle(1);
                settings.beautyStyle = 1;
            }
        });

        // Resets all three buttons, then highlights one from the stored style; any value other
        // than 1 or 2 highlights the default button. This step only sets button state and sends no
        // style to the preprocessor.
        defaultStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
        menglongStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
        ziranStyleButton.setBackgroundResource(R.drawable.solid_white_trans03_r12);
        if (settings.beautyStyle == 2) {
            menglongStyleButton.setBackgroundResource(R.drawable.gradient_violet_bt_r12);
        } else if (settings.beautyStyle == 1) {
            ziranStyleButton.setBackgroundResource(R.drawable.gradient_violet_bt_r12);
        } else {
            defaultStyleButton.setBackgroundResource(R.drawable.gradient_violet_bt_r12);
        }

        filterLayout = contentView.findViewById(R.id.ll_filter);
        beautyLayout = contentView.findViewById(R.id.ll_meiyan);
        fenggeLayout = contentView.findViewById(R.id.ll_fengge);
        // Each tab colors itself violet, colors the other two white and shows only its own panel.
        // The handlers refer to tabs assigned further down, which works because they run only
        // after the constructor has finished.
        filterTab = contentView.findViewById(R.id.bt_lvjing);
        filterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTab.setTextColor(Color.rgb(180, 116, 251));
                beautyTab.setTextColor(Color.rgb(255, 255, 255));
                fenggeTab.setTextColor(Color.rgb(255, 255, 255));
                filterLayout.setVisibility(View.VISIBLE);
                beautyLayout.setVisibility(View.GONE);
                fenggeLayout.setVisibility(View.GONE);
            }
        });
        beautyTab = contentView.findViewById(R.id.bt_meiyan);
        beautyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTab.setTextColor(Color.rgb(255, 255, 255));
                beautyTab.setTextColor(Color.rgb(180, 116, 251));
                fenggeTab.setTextColor(Color.rgb(255, 255, 255));
                filterLayout.setVisibility(View.GONE);
                beautyLayout.setVisibility(View.VISIBLE);
                fenggeLayout.setVisibility(View.GONE);
            }
        });
        fenggeTab = contentView.findViewById(R.id.bt_fengge);
        fenggeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTab.setTextColor(Color.rgb(255, 255, 255));
                beautyTab.setTextColor(Color.rgb(255, 255, 255));
                fenggeTab.setTextColor(Color.rgb(180, 116, 251));
                filterLayout.setVisibility(View.GONE);
                beautyLayout.setVisibility(View.GONE);
                fenggeLayout.setVisibility(View.VISIBLE);
            }
        });

        // 创建弹窗
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    // 防止虚拟软键盘被弹出菜单遮住

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Every way of closing ends here, including a tap outside or on the background area.
        // onConfirm is therefore the one signal that the user is done adjusting.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onConfirm();
                }

            }
        });

    }

    /**
     * Must be called to display the popup; the constructor only builds it.
     */
    public void show() {
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Applies a filter by adapter position, or no filter when position is negative. For no filter
     * the preprocessor gets type 1 while settings record -1; otherwise both get position + 2. It
     * then treats the picker's first child as the row of item views and shows the tint overlay
     * only on the item at position, so a negative position hides every overlay.
     */
    private void selectFilter(int position) {
        if (position < 0) {
            preprocessor.setFilterType(1);
            settings.filterType = -1;
        } else {
            preprocessor.setFilterType(position + 2);
            settings.filterType = position + 2;
        }
        ViewGroup filterLayout = (ViewGroup) filterPicker.getChildAt(0);
        for (int i = 0; i < filterAdapter.getCount(); i++) {
            ImageView icon = filterLayout.getChildAt(i).findViewById(R.id.filter_image_tint);
            // Items whose view has no tint image are skipped.
            if (icon != null) {
                if (i == position) {
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress calls reach the preprocessor just
        // as drags do. The three level bars pass progress through unchanged; the filter bar
        // divides by 10, so progress 7 becomes mix level 0.7.
        switch (seekBar.getId()) {
            case R.id.seekbar_meiyan:
                preprocessor.setBeautyLevel(progress);
                settings.beautyLevel = progress;
                break;
            case R.id.seekbar_meibai:
                preprocessor.setWhitenessLevel(progress);
                settings.whitenessLevel = progress;
                break;
            case R.id.seekbar_hongrun:
                preprocessor.setRuddyLevel(progress);
                settings.ruddyLevel = progress;
                break;
            case R.id.seekbar_filter_level:
                settings.filterMixLevel = progress * 1.0f / 10;
                preprocessor.setFilterMixLevel(settings.filterMixLevel);
                break;
        }
    }

    /**
     * The static getters read stored strings from AppContext and fall back to defaults when StringUtils.isEmpty
     * returns true for the stored value. A stored value that does not parse throws
     * NumberFormatException.
     */
    public static int getFilterType() {
        // The fallback of -1 means no filter, the same encoding selectFilter uses.
        if (StringUtils.isEmpty(AppContext.getInstance().getString("FilterType"))) {
            return -1;
        } else {
            return Integer.valueOf(AppContext.getInstance().getString("FilterType"));
        }
    }

    public static float getFilterLevel() {
        if (StringUtils.isEmpty(AppContext.getInstance().getString("FilterLevel"))) {
            // The fallback 0.5 corresponds to progress 5 on the filter mix seek bar.
            return 0.5f;
        } else {
            return Float.valueOf(AppContext.getInstance().getString("FilterLevel"));
        }
    }

    public static int getBeautyStyle() {
        if (StringUtils.isEmpty(AppContext.getInstance().getString("BeautyStyle"))) {
            return 0;
        } else {
            return Integer.valueOf(AppContext.getInstance().getString("BeautyStyle"));
        }
    }

    /**
     * With no stored value, the three level defaults depend on AppContext.isMale(). A male user
     * gets 0; otherwise the default is 7 here, 5 for whiteness and 4 for ruddiness.
     */
    public static int getBeautyLevel() {
        if (StringUtils.isEmpty(AppContext.getInstance().getString("BeautyLevel"))) {
            if (AppContext.getInstance().isMale())
                return 0;
            else
                return 7;
        } else {
            return Integer.valueOf(AppContext.getInstance().getString("BeautyLevel"));
        }
    }

    public static int getWhitenessLevel() {
        if (StringUtils.isEmpty(AppContext.getInstance().getString("WhitenessLevel"))) {
            if (AppContext.getInstance().isMale())
                return 0;
            else
                return 5;
        } else {
            return Integer.valueOf(AppContext.getInstance().getString("WhitenessLevel"));
        }
    }

    public static int getRuddyLevel() {
        if (StringUtils.isEmpty(AppContext.getInstance().getString("RuddyLevel"))) {
            if (AppContext.getInstance().isMale())
                return 0;
            else
                return 4;
        } else {
            return Integer.valueOf(AppContext.getInstance().getString("RuddyLevel"));
        }
    }

    /**
     * Each field is filled by its static getter when the object is created, so a new
     * BeautySettings reflects the stored values at that moment. Each popup creates one in its
     * field initializer.
     */
    public static class BeautySettings {
        public int   beautyLevel     = getBeautyLevel();
        public int   whitenessLevel  = getWhitenessLevel();
        public int   ruddyLevel      = getRuddyLevel();
        public float filterMixLevel  = getFilterLevel();
        public int   filterType      = getFilterType();
        public int   beautyStyle     = getBeautyStyle();
    }

}
