/*
 * Opens a camera facing the requested way and wraps it with its index, facing and sensor
 * orientation. openCamera tries each matching camera in index order and skips any that fail to
 * open. It then falls back to openDefaultCamera, which opens index 0 whichever way that camera
 * faces. Both return null when the device has no cameras.
 */
package app.prinenix.cn.www.manage.camera;

import android.hardware.Camera;

public class CameraOpener {

    public static CameraHolder openDefaultCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();

        if (numberOfCameras == 0) {
            return null;
        }

        int index = 0;

        Camera camera = Camera.open(index);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        Camera.getCameraInfo(index, cameraInfo);

        // Relies on BACK and FRONT being declared in the same order as the platform facing
        // constants 0 and 1.
        return new CameraHolder(index, camera, CameraFacing.values()[cameraInfo.facing]
                , cameraInfo.orientation);
    }

    public static CameraHolder openCamera(CameraFacing facing) {

        int numberOfCameras = Camera.getNumberOfCameras();

        if (numberOfCameras == 0) {
            return null;
        }


        int targetFacing = facing == CameraFacing.BACK
                ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT;

        for (int i = 0; i < numberOfCameras; i++) {

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == targetFacing) {
                Camera camera = null;
                // 打开失败时记录并尝试下一个摄像头
                try {
                    camera =  Camera.open(i);
                } catch (Exception e) {

                    com.orhanobut.logger.Logger.d(e.getMessage());

                    continue;
                }

                return new CameraHolder(i, camera, facing, cameraInfo.orientation);
            }
        }

        return openDefaultCamera();
    }



}
