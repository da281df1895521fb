/*
 * Hands a single preview frame to a Handler. When a handler is set, the frame bytes go out as the
 * message object, with the configured preview width and height as arg1 and arg2, and the handler
 * is then cleared. Frames that arrive with no handler are logged and dropped, so a handler must be
 * set again before another frame is forwarded.
 */
package app.prinenix.cn.www.manage.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PreviewFrameForwarder implements Camera.PreviewCallback {

    private final CameraConfigurator configurator;

    private Handler handler;

    private int message;

    public PreviewFrameForwarder(CameraConfigurator configurator) {
        this.configurator = configurator;
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        Point cameraResolution = configurator.getCameraPreviewSize();

        Handler thePreviewHandler = this.handler;

        if (cameraResolution != null && thePreviewHandler != null) {

            Message messageById = thePreviewHandler.obtainMessage(message
                    , cameraResolution.x, cameraResolution.y, data);
            messageById.sendToTarget();
            this.handler = null;
        } else {
            Log.d("PreviewCallback", "onPreviewFrame: 获取到相机预览数据，但是没有Handler来处理");
        }


    }
}
