/*
 * Works out the preview settings for the current screen and camera, then applies them. configure
 * must run first: it reads the display rotation, the camera's sensor orientation and facing, and
 * the supported preview sizes and formats, and stores the results in fields. applyToCamera writes
 * those fields into the camera, then copies the size the camera accepted back into previewSize.
 * PreviewFrameForwarder reads cameraPreviewSize from the same instance.
 */
package app.prinenix.cn.www.manage.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class CameraConfigurator {

    private final Context context;

    private int displayOrientation;

    private int cameraRotation;

    private Point screenSize;

    /**
     * Preview size in the camera's own width/height order, as returned by findBestPreviewSize;
     * this is what applyToCamera sends to setPreviewSize.
     */
    private Point cameraPreviewSize;

    private Point previewSize;

    private Point orientedPreviewSize;

    private float widthRatio;

    private float previewScale;

    private int previewFormat;

    public CameraConfigurator(Context context) {
        this.context = context;
    }

    public void configure(CameraHolder cameraHolder, Camera.Parameters parameters) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int rotation = display.getRotation();
        int rotationDegree;
        com.orhanobut.logger.Logger.d("1");
        switch (rotation) {
            case Surface.ROTATION_0:
                rotationDegree = 0;
                break;
            case Surface.ROTATION_90:
                rotationDegree = 90;
                break;
            case Surface.ROTATION_180:
                rotationDegree = 180;
                break;
            case Surface.ROTATION_270:
                rotationDegree = 270;
                break;
            default:
                if (rotation % 90 == 0) {
                    rotationDegree = (rotation + 360) % 360;
                } else {
                    throw new IllegalArgumentException("rotation: " + rotation);
                }
        }

        int cameraOrientation = cameraHolder.getOrientation();

        // Front cameras are mirrored, so their sensor angle is negated: 270 becomes 90.
        cameraOrientation = cameraHolder.getFacing() == CameraFacing.FRONT ?
                (360 - cameraOrientation) % 360 : cameraOrientation;
        // Example: a back camera at 90 with the display at ROTATION_0 gives 90 for both values; a
        // front camera reported at 270 becomes 90, giving displayOrientation 90 and cameraRotation
        // 270.
        displayOrientation = (cameraOrientation + 360 - rotationDegree) % 360;
        cameraRotation = cameraHolder.getFacing() == CameraFacing.FRONT
                ? (360 - displayOrientation) % 360
                : displayOrientation;

        Point screenSize = new Point(0, 0);
        display.getSize(screenSize);
        this.screenSize = screenSize;

        previewSize = ParameterHelper.findBestPreviewSize(parameters, screenSize);

        cameraPreviewSize = new Point(previewSize);

        boolean isScreenPortrait = screenSize.x < screenSize.y;
        boolean isPreviewPortrait = previewSize.x < previewSize.y;

        // If the chosen size's shape differs from the screen's, previewSize becomes a swapped copy
        // while cameraPreviewSize keeps the camera's order, e.g. 1280x720 on a 1080x1920 screen
        // becomes 720x1280.
        if (isScreenPortrait == isPreviewPortrait) {
            orientedPreviewSize = previewSize;
        } else {
            orientedPreviewSize = new Point(previewSize.y, previewSize.x);
            previewSize = orientedPreviewSize;
        }

        previewFormat = ParameterHelper.findAvailablePreviewFormat(parameters
                , ImageFormat.NV21, ImageFormat.YUY2);

        widthRatio = (float) orientedPreviewSize.x / screenSize.x;

        // 整数除法，结果为 0 时按 1 处理
        previewScale = Math.min(previewSize.x, previewSize.y) / 500;
        // E.g. 720x1280 gives 720/500 = 1, while 480x640 gives 0 and is raised to 1.
        if (previewScale == 0.0F) {
            previewScale = 1.0F;
        }
    }

    /**
     * Needs configure to have run, since cameraPreviewSize and displayOrientation come from it;
     * parameters are read fresh, changed, and written back in one setParameters call.
     */
    public void applyToCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        if (previewFormat != -1) parameters.setPreviewFormat(previewFormat);

        parameters.setPreviewSize(cameraPreviewSize.x, cameraPreviewSize.y);

        ParameterHelper.setFocusMode(parameters, true, false, true);
        ParameterHelper.setSceneMode(parameters, Camera.Parameters.SCENE_MODE_BARCODE);
        ParameterHelper.setDefaultPreviewFps(parameters);
        ParameterHelper.setAntibanding(parameters);

        camera.setParameters(parameters);

        camera.setDisplayOrientation(displayOrientation);

        Camera.Size realPreviewSize = camera.getParameters().getPreviewSize();

        // The camera may report a different size than requested; it is copied into previewSize in
        // place, which also changes orientedPreviewSize because both fields hold one object.
        if (realPreviewSize != null &&
                (previewSize.x != realPreviewSize.width || previewSize.y != realPreviewSize.height)) {
            previewSize.x = realPreviewSize.width;
            previewSize.y = realPreviewSize.height;
        }
    }

    public Point getCameraPreviewSize() {
        return cameraPreviewSize;
    }

}
