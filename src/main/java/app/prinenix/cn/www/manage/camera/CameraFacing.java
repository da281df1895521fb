/*
 * Camera direction; CameraOpener maps platform facing codes onto these by ordinal.
 */
package app.prinenix.cn.www.manage.camera;

/**
 *
 * 说明: 摄像头面向
 */
public enum CameraFacing {
    BACK,
    FRONT
}
