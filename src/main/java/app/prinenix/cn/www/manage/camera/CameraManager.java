/*
 * Owns at most one open camera and takes it through its lifecycle. open picks and configures a
 * camera, setPreviewDisplay2 attaches a surface, and startPreview2 and stopPreview2 switch the
 * preview on and off. enablePreviewCallback routes frames to a PreviewFrameForwarder, and close
 * releases the camera. The synchronized methods share cameraHolder and the previewing flag. One
 * CameraConfigurator is shared with the forwarder, so frames carry the configured preview size.
 */
package app.prinenix.cn.www.manage.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.IOException;

public class CameraManager {

    private CameraConfigurator configurator;

    private PreviewFrameForwarder previewCallbackHandler;

    /**
     * Set on the first open and never cleared, so later opens reuse the first configuration and
     * only reapply it, even after close or with another facing.
     */
    private boolean configured;

    private CameraHolder cameraHolder;



    public synchronized void stopPreview2() {

        if (cameraHolder != null && previewing){

            cameraHolder.getCamera().stopPreview();
            previewing = false;
            com.orhanobut.logger.Logger.d("9");
        }


    }

    public synchronized void startPreview2() {

        if (cameraHolder != null){

            if (!previewing){

                cameraHolder.getCamera().startPreview();
                com.orhanobut.logger.Logger.d("7～11");
                previewing =true;
            }
        }

    }


    public synchronized void setPreviewDisplay2(SurfaceHolder holder) {

        if (cameraHolder != null){

            try {

                // A failure to attach the surface is only printed; the caller is not told.
                cameraHolder.getCamera().setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }



    public synchronized boolean isOpen() {
        return cameraHolder != null;
    }

    /** Releases the held camera, so other apps and a later open can have it. */
    public synchronized void close() {
        if (cameraHolder != null) {
            cameraHolder.getCamera().release();
            cameraHolder = null;
            previewing = false;
        }
    }


    /**
     * True between startPreview2 and stopPreview2 or close; it stops start and stop from being
     * issued twice, and it gates enablePreviewCallback.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        configurator = new CameraConfigurator(context);
        previewCallbackHandler = new PreviewFrameForwarder(configurator);
    }

    public synchronized void open(CameraFacing requestedFacing) throws IOException {
        // A camera that is already open is reused and requestedFacing is ignored; a null result
        // from CameraOpener becomes an IOException.
        CameraHolder cameraHolder = this.cameraHolder;

        if (cameraHolder == null) {
            cameraHolder = CameraOpener.openCamera(requestedFacing);
            if (cameraHolder == null) throw new IOException("相机无法打开");
            this.cameraHolder = cameraHolder;
        }

        Camera camera = this.cameraHolder.getCamera();
        Camera.Parameters parameters = camera.getParameters();

        if (!configured) {
            this.configured = true;
            configurator.configure(cameraHolder, parameters);
        }
        configurator.applyToCamera(camera);
    }



    public synchronized void enablePreviewCallback() {
        CameraHolder cameraHolder = this.cameraHolder;
        // Only takes effect while previewing, so call it after startPreview2.
        if (cameraHolder != null && previewing) {
            cameraHolder.getCamera().setPreviewCallback(previewCallbackHandler);
        }
    }

    public void takePicture2(final Context context, Camera.PictureCallback pictureCallback) {

        if (cameraHolder.getCamera() != null){


            // Exceptions from takePicture are shown to the user as a short toast instead of being
            // thrown.
            try {

                cameraHolder.getCamera().takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {



                    }
                }, null, pictureCallback);
            }catch (Exception e){

                Toast.makeText(context, "拍照出现异常，请退出重新进入拍照", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
