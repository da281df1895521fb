package app.prinenix.cn.www.manage.camera;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the camera manager draws its preview into. startPreview may come before the surface
 * exists; the preview then starts as soon as it is created. It stops when the surface goes.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final CameraManager cameraManager;
    private boolean surfaceReady;
    private boolean previewWanted;

    public CameraSurfaceView(Context context, CameraManager cameraManager) {
        super(context);
        this.cameraManager = cameraManager;
        getHolder().addCallback(this);
    }

    public void startPreview() {
        previewWanted = true;
        if (surfaceReady) {
            cameraManager.setPreviewDisplay2(getHolder());
            cameraManager.startPreview2();
            cameraManager.enablePreviewCallback();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewWanted) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        cameraManager.stopPreview2();
    }
}
