/*
 * Static helpers that pick values from a camera's supported lists and write them into
 * Camera.Parameters. setFocusMode and setSceneMode go through findSupportedValue, where argument
 * order sets priority. Each setter leaves its parameter unchanged when nothing matches, and only
 * the parameters object changes; the caller must pass it to Camera.setParameters.
 * findBestPreviewSize and findAvailablePreviewFormat return a choice instead of setting it.
 */
package app.prinenix.cn.www.manage.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class ParameterHelper {

    private static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");

    /**
     * With autofocus on, safeMode or hasZoom limits the choice to AUTO; otherwise continuous
     * picture, continuous video and then auto are tried. CameraConfigurator passes true, false,
     * true, so only AUTO is tried, and because hasZoom is set no macro/EDOF fallback runs.
     */
    public static void setFocusMode(Camera.Parameters parameters
            , boolean enableAF, boolean safeMode, boolean hasZoom) {

        String focusMode = null;

        List<String> supportFocusModes = parameters.getSupportedFocusModes();

        if (enableAF) {
            if (safeMode || hasZoom) {
                focusMode = findSupportedValue("focus mode", supportFocusModes
                        , Camera.Parameters.FOCUS_MODE_AUTO);
            } else {
                focusMode = findSupportedValue("focus mode", supportFocusModes
                        , Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        , Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                        , Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }



        if (!hasZoom && focusMode == null) {
            focusMode = findSupportedValue("focus mode", supportFocusModes
                    , Camera.Parameters.FOCUS_MODE_MACRO
                    , Camera.Parameters.FOCUS_MODE_EDOF);
        }
        // Skipped when nothing matched or the mode is already active.
        if (focusMode != null && !focusMode.equals(parameters.getFocusMode())) {
            parameters.setFocusMode(focusMode);
        }
    }


    public static void setDefaultPreviewFps(Camera.Parameters parameters) {
        // Rates here are whole fps; setPreviewFpsRange multiplies them by 1000 to match the
        // platform's units.
        setPreviewFpsRange(parameters, 10, 20);
    }

    public static void setPreviewFpsRange(Camera.Parameters parameters, int min, int max) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return;
        }

        int[] range = null;
        // Takes the first supported range lying inside [min, max]. With 10 and 20, [15000, 15000]
        // is accepted and [7000, 30000] is not; if none fits, the rate is left as it is.
        for (int[] r : ranges) {
            if (r[0] >= min * 1000 && r[1] <= max * 1000) {
                range = r;
                break;
            }
        }
        if (range == null) {
            return;
        }

        int[] current = new int[2];
        parameters.getPreviewFpsRange(current);

        if (Arrays.equals(current, range)) {
            return;
        }

        parameters.setPreviewFpsRange(range[0], range[1]);
    }

    public static void setSceneMode(Camera.Parameters parameters, String... modes) {
        String value = findSupportedValue("scene mode", parameters.getSupportedSceneModes()
                , modes);
        if (value != null) {
            parameters.setSceneMode(value);
        }
    }

    public static void setAntibanding(Camera.Parameters parameters) {
        // Any exception while querying or setting antibanding is swallowed.
        try {
            if (parameters.getSupportedAntibanding() != null
                    && parameters.getSupportedAntibanding().contains(Camera.Parameters.ANTIBANDING_AUTO)) {
                parameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
            } else {
                Log.d("CameraConfiguration", "setAntiBanding: 不支持自动AntiBanding");
            }
        } catch (Exception e) {
            // 设置失败时忽略
        }
    }


    /**
     * Returns a size in the camera's own width/height order. Sizes are sorted by pixel count,
     * largest first. Those under 153600 pixels, or whose long-to-short ratio differs from the
     * screen's by more than 0.15, are dropped. An exact screen match is returned at once.
     * Otherwise the last survivor is used, which has the fewest pixels, and the camera's current
     * size is the last resort; IllegalStateException is thrown if even that is missing.
     */
    public static Point findBestPreviewSize(Camera.Parameters parameters
            , Point screenResolution) {
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        com.orhanobut.logger.Logger.d("2");
        if (rawSupportedSizes == null) {
            Log.w("CameraConfiguration", "Device returned no supported preview sizes; using default");
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize == null) {
                throw new IllegalStateException("Parameters contained no preview size!");
            }
            return new Point(defaultSize.width, defaultSize.height);
        }

        List<Camera.Size> supportedSizes = new ArrayList<>(rawSupportedSizes);
        // Orders by width*height descending; equal-area sizes keep their listed order because
        // Collections.sort is stable.
        Collections.sort(supportedSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });


        if (Log.isLoggable("CameraConfiguration", Log.INFO)) {
            StringBuilder previewSizesString = new StringBuilder();
            for (Camera.Size size : supportedSizes) {
                previewSizesString.append(size.width).append('x').append(size.height).append(' ');
            }
            Log.i("CameraConfiguration", "Supported preview sizes: " + previewSizesString);
        }

        // Always long side over short side, so orientation does not matter: 1080x1920 and
        // 1920x1080 both give 1.778.
        double screenAspectRatio = screenResolution.x > screenResolution.y
                ? (double) screenResolution.x / (double) screenResolution.y
                : (double) screenResolution.y / (double) screenResolution.x;

        Iterator<Camera.Size> it = supportedSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewSize = it.next();
            int realWidth = supportedPreviewSize.width;
            int realHeight = supportedPreviewSize.height;

            // E.g. 480x320 is exactly 153600 pixels and is kept; 320x240 is removed.
            if (realWidth * realHeight < 153600) {
                it.remove();
                continue;
            }

            // Candidates are turned to landscape before comparing, so 720x1280 and 1280x720 are
            // judged alike; the exact-match test compares this landscape form with the screen's x
            // and y as given.
            boolean isCandidatePortrait = realWidth < realHeight;
            int maybeFlippedWidth = isCandidatePortrait ? realHeight : realWidth;
            int maybeFlippedHeight = isCandidatePortrait ? realWidth : realHeight;

            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;

            // 去掉那些和屏幕比不一样的
            double distortion = Math.abs(aspectRatio - screenAspectRatio);

            // Against a 1.778 screen, 1280x720 (1.778) stays and 640x480 (1.333, distortion 0.444)
            // is removed.
            if (distortion > 0.15) {
                it.remove();
                continue;
            }

            // 和屏幕尺寸一样的直接返回
            if (maybeFlippedWidth == screenResolution.x && maybeFlippedHeight == screenResolution.y) {
                Point bestSize = new Point(realWidth, realHeight);
                Log.i("CameraConfiguration", "Found preview size exactly matching screen size: " + bestSize);
                return bestSize;
            }
        }

        // 如果没有一样的 那么就返回列表中的最后一个
        if (!supportedSizes.isEmpty()) {
            Camera.Size largestPreview = supportedSizes.get(supportedSizes.size() - 1);
            Point bestSize = new Point(largestPreview.width, largestPreview.height);
            Log.i("CameraConfiguration", "Using largest suitable preview size: " + bestSize);
            return bestSize;
        }

        // 如果上面都没有 还选择默认
        Camera.Size defaultPreview = parameters.getPreviewSize();
        if (defaultPreview == null) {
            throw new IllegalStateException("Parameters contained no preview size!");
        }
        Point defaultSize = new Point(defaultPreview.width, defaultPreview.height);
        Log.i("CameraConfiguration", "No suitable preview sizes, using default: " + defaultSize);

        return defaultSize;
    }



    /**
     * Logs the request and the supported list, then returns the first desired value the device
     * supports, or null if none match or the supported list is null.
     */
    private static String findSupportedValue(String name, Collection<String> supportedValues
            , String... desiredValues) {
        Log.i("CameraConfiguration", "Requesting " + name + " value from among: " + Arrays.toString(desiredValues));
        Log.i("CameraConfiguration", "Supported " + name + " values: " + supportedValues);
        if (supportedValues != null) {
            for (String desiredValue : desiredValues) {
                if (supportedValues.contains(desiredValue)) {
                    Log.i("CameraConfiguration", "Can set " + name + " to: " + desiredValue);
                    return desiredValue;
                }
            }
        }
        Log.i("CameraConfiguration", "No supported values match");
        return null;
    }

    /**
     * Same first-match rule for formats, but returns -1 instead of null; CameraConfigurator passes
     * NV21 before YUY2, so NV21 wins when both are supported.
     */
    public static int findAvailablePreviewFormat(Camera.Parameters parameters, int... desiredFormat) {

        List<Integer> supportedPreviewFormats = parameters.getSupportedPreviewFormats();
        if (supportedPreviewFormats != null) {

            int len = desiredFormat.length;
            for (int i = 0; i < len; i++) {
                int format = desiredFormat[i];
                if (supportedPreviewFormats.contains(format)) {
                    return format;
                }
            }
        }
        Log.i("CameraConfiguration", "findAvailablePreviewFormat: 没有找到需要设置的预览格式");
        return -1;
    }

}
