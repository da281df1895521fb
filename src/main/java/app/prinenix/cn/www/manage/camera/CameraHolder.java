/*
 * Holds an opened Camera in final fields, with its index, facing and sensor orientation;
 * CameraOpener builds it, and CameraManager and CameraConfigurator read it.
 */
package app.prinenix.cn.www.manage.camera;

import android.hardware.Camera;

/**
 * 描述:相机的包装类
 */
public class CameraHolder {
    private final int index;
    private final Camera camera;
    private final CameraFacing facing;
    /**
     * Sensor mounting angle in degrees from Camera.CameraInfo; CameraConfigurator combines it with
     * the display rotation.
     */
    private final int orientation;

    public CameraHolder(int index, Camera camera, CameraFacing facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }


    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        return "Camera Info, index:" + this.index + " facing:" + this.facing + " orientation:" + this.orientation;
    }
}
