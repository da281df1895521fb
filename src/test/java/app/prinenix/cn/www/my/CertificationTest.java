/*
 * Runs the real-name certification screen for member 20003 through its scan path, its manual path
 * and a camera that returns no picture. openCertification waits for the explanation panel before
 * any tap. The manual path feeds picture files back as activity results through answer. It reads
 * the camera the fragment holds by reflection to check that a replaced preview camera is released.
 * It ends by checking the cert_info the server store records.
 */
package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.manage.camera.CameraHolder;
import app.prinenix.cn.www.manage.camera.CameraManager;
import app.prinenix.cn.www.ui.fragment.my.CertificationFragment;

import com.google.gson.JsonObject;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;

public class CertificationTest extends MeTestCase {

    private CertificationFragment openCertification() {
        CertificationFragment cert = open("20003", R.id.shiming_bt, CertificationFragment.class);
        // Each test starts once rl_toast_why is visible.
        waitFor(() -> view(cert, R.id.rl_toast_why).getVisibility() == View.VISIBLE);
        return cert;
    }

    /** Job 78, path B: after consent the ID scan starts; the OCR stand-in does not sign in and the screen says so. */
    @Test
    public void ocrScanReportsItsFailure() {
        CertificationFragment cert = openCertification();
        click(cert, R.id.bt_right_away);
        click(popupView(R.id.bt_sure));
        // The toast is matched by prefix, so any text after it does not matter.
        waitFor(() -> toastText() != null && toastText().startsWith("登录OCR sdk失败"));
        // A failed scan must leave no cert_info in the member's store entry.
        assertFalse(server.store().member("20003").has("cert_info"));
    }

    /** The camera the screen holds for the selfie, or null. */
    private static Camera camera(CertificationFragment cert) {
        try {
            Object manager = field(CertificationFragment.class, cert, "cameraManager");
            Object held = manager == null ? null : field(CameraManager.class, manager, "cameraHolder");
            return held == null ? null : ((CameraHolder) held).getCamera();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Job 78, path A: name and ID, both card sides and a selfie are uploaded and the application waits in review; a card side picked again, or leaving, frees the camera. */
    @Test
    public void manualCertificationIsApplied() throws IOException {
        // Storage is marked mounted and a front-facing camera is registered before the screen
        // opens, so picture files can be written and the selfie preview has a camera to open.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        CertificationFragment cert = openCertification();
        ((TextView) view(cert, R.id.et_name)).setText("王小丽");
        ((TextView) view(cert, R.id.et_number)).setText("110101199001011234");
        // bt_next moves from the name and number form to the card panel, checked by rl_id_card
        // turning visible.
        click(cert, R.id.bt_next);
        assertEquals(View.VISIBLE, view(cert, R.id.rl_id_card).getVisibility());
        click(cert, R.id.bt_take_front);
        // answer hands the screen the result it expects from the card camera, carrying the written
        // file's path under image_path.
        answer(main, new Intent().putExtra("image_path", picture("front.png").getPath()));
        click(cert, R.id.bt_take_back);
        answer(main, new Intent().putExtra("image_path", picture("back.png").getPath()));
        waitFor(() -> view(cert, R.id.bt_submit).getVisibility() == View.VISIBLE);
        // Once both sides are set a camera is held; first keeps it for comparison after the front
        // side is taken again.
        waitFor(() -> camera(cert) != null);
        Camera first = camera(cert);
        click(cert, R.id.bt_front_cancel);
        click(cert, R.id.bt_take_front);
        answer(main, new Intent().putExtra("image_path", picture("front.png").getPath()));
        // A different Camera instance shows the preview was reopened, and the old one must then be
        // released.
        waitFor(() -> camera(cert) != null && camera(cert) != first);
        assertTrue(shadowOf(first).isReleased());
        click(cert, R.id.bt_submit);
        // The selfie preview counts as ready when fl_camera holds exactly one child.
        waitFor(() -> ((ViewGroup) view(cert, R.id.fl_camera)).getChildCount() == 1);
        click(cert, R.id.bt_take_picture);
        click(cert, R.id.bt_save);
        waitFor(() -> view(cert, R.id.rl_toast_review).getVisibility() == View.VISIBLE);
        JsonObject applied = server.store().member("20003").getAsJsonObject("cert_info");
        assertEquals("1", applied.get("status").getAsString());
        assertEquals("王小丽", applied.get("true_name").getAsString());
        // The head image URL must start with the server's /files/ path, which shows the picture
        // was uploaded.
        assertTrue(applied.get("head_img1").getAsString().startsWith(server.url() + "/files/"));
        // The selfie camera is captured before going back, so its release can be checked after the
        // screen is left.
        Camera selfie = camera(cert);
        main.onBackPressed();
        // idle lets the back navigation finish before the release is checked.
        idle();
        assertTrue(shadowOf(selfie).isReleased());
    }

    /** Job 78: the ID-card camera stand-in takes no picture, and the card side stays empty. */
    @Test
    public void cameraWithoutPictureLeavesCardEmpty() {
        CertificationFragment cert = openCertification();
        click(cert, R.id.bt_take_front);
        // The fragment started CameraActivity for a result. The test builds that activity from the
        // same intent and hands its own result back, so no image_path reaches the screen.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        shadowOf(main).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        // Without a picture, the card image and its cancel button both stay GONE.
        assertEquals(View.GONE, view(cert, R.id.img_card_front).getVisibility());
        assertEquals(View.GONE, view(cert, R.id.bt_front_cancel).getVisibility());
    }
}
