package app.prinenix.cn.www.ui.view.browseimg.util;

public class ColorUtils {

    /**
     * Black with the given opacity, 0 to 1, as "#AARRGGBB": 1 gives "#FF000000".
     */
    public static String getAlphaColor(float alpha) {
        int value = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return String.format("#%02X000000", value);
    }
}
