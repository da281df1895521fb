/*
 * Edits the profile of member 10001 from the Me tab and checks what reaches base_info in the
 * server store. openEditInfo waits until the nickname view shows the expected name, so taps start
 * only after the fetched member is on screen. Popups, pickers, gallery and crop results, the
 * signature screen and the voice dialog change the form. The tests check the store only after
 * bt_save. Voice clips are recorded through the private voiceDialog field, read by reflection.
 */
package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.dialog.VoiceRecordDialog;
import app.prinenix.cn.www.ui.fragment.my.EditInfoFragment;
import app.prinenix.cn.www.ui.fragment.my.EditSignFragment;
import app.prinenix.cn.www.ui.fragment.my.MyTabFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class EditInfoTest extends MeTestCase {

    private EditInfoFragment openEditInfo(String memberId, String nickname) {
        EditInfoFragment edit = open(memberId, R.id.head_img, EditInfoFragment.class);
        waitFor(() -> text(edit, R.id.tv_nike_name).equals(nickname));
        return edit;
    }

    /**
     * Returns the store's live JsonObject, so changes made through it, such as the cleared age,
     * are what the server serves.
     */
    private JsonObject baseInfo(String memberId) {
        return server.store().member(memberId).getAsJsonObject("base_info");
    }

    /** Job 69: a new name and the age, height and address pickers; the save reaches the server and the tab shows the name. */
    @Test
    public void editedProfileIsSaved() {
        EditInfoFragment edit = openEditInfo("10001", "阿杰");
        click(edit, R.id.bt_nike_name);
        ((EditText) popupView(R.id.et_input)).setText("阿杰二号");
        click(popupView(R.id.bt_submit));
        waitFor(() -> text(edit, R.id.tv_nike_name).equals("阿杰二号"));
        // Each picker is confirmed with its initial value, which gives the expected age 26, height
        // 170 and the 东城区 area.
        for (int picker : new int[]{R.id.bt_age, R.id.bt_height, R.id.bt_address}) {
            click(edit, picker);
            click(popupView(R.id.sure_bt));
        }
        // The address view joins province, city and district with spaces, but only the district is
        // stored as area.
        assertEquals("北京市 北京市 东城区", text(edit, R.id.tv_address));
        click(edit, R.id.bt_save);
        // The nickname is the sign that the save arrived; the other fields are read after it.
        waitFor(() -> server.store().value("10001", "nickname").equals("阿杰二号"));
        assertEquals("26", baseInfo("10001").get("age").getAsString());
        assertEquals("170", baseInfo("10001").get("height").getAsString());
        assertEquals("东城区", baseInfo("10001").get("area").getAsString());
        MyTabFragment my = screen(MyTabFragment.class);
        // The tab is waited on because it shows the new name only after it fetches the member
        // again.
        waitFor(() -> text(my, R.id.nike_name).equals("阿杰二号"));
    }

    /** Job 69: an avatar picked and cropped, and a photo picked from the gallery, are uploaded and saved. */
    @Test
    public void avatarAndPhotoAreUploaded() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditInfoFragment edit = openEditInfo("10001", "阿杰");
        click(edit, R.id.img_head);
        // one_text is the first entry of the chooser dialog; pick then returns the written picture
        // as the chosen image.
        click(dialog().findViewById(R.id.one_text));
        pick(main, picture("gallery.png"));
        // After the pick the screen starts a crop. Peeking leaves that intent queued. A picture is
        // written at the crop's output path before an empty result is answered, so the screen
        // reads the cropped file from that path.
        Intent crop = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()));
        answer(main, new Intent());

        click(edit, R.id.bt_add_photo);
        click(dialog().findViewById(R.id.one_text));
        pick(main, picture("photo.png"));
        click(edit, R.id.bt_save);
        String files = server.url() + "/files/";
        // The wait ends when pictures has three entries; the added photo is checked at index 2,
        // the last.
        waitFor(() -> baseInfo("10001").getAsJsonArray("pictures").size() == 3);
        assertTrue(server.store().value("10001", "avatar").startsWith(files));
        assertTrue(baseInfo("10001").getAsJsonArray("pictures").get(2).getAsString().startsWith(files));
    }

    /** Job 70: the signature typed on EditSign comes back into EditInfo and is saved with it; an unset age stays unset. */
    @Test
    public void signatureComesBackAndIsSaved() {
        // Age is blanked in the store before the screen opens, so the form loads without one.
        baseInfo("10001").addProperty("age", "");
        EditInfoFragment edit = openEditInfo("10001", "阿杰");
        click(edit, R.id.bt_sign);
        EditSignFragment sign = screen(EditSignFragment.class);
        // EditSign opens with the signature already saved in the store.
        assertEquals("喜欢旅行", text(sign, R.id.et_input));
        ((TextView) view(sign, R.id.et_input)).setText("周末去爬山");
        click(sign, R.id.bt_save);
        // Saving on EditSign returns to EditInfo, and the new text shows there before EditInfo
        // itself is saved.
        screen(EditInfoFragment.class);
        assertEquals("周末去爬山", text(edit, R.id.tv_sign));
        click(edit, R.id.bt_save);
        waitFor(() -> baseInfo("10001").get("sign").getAsString().equals("周末去爬山"));
        // The save sends the empty age back as empty rather than a picker value.
        assertEquals("", baseInfo("10001").get("age").getAsString());
    }

    /** Job 69 by voice: a clip recorded in the dialog shows its length and is uploaded with the save. */
    @Test
    public void voiceIntroIsRecordedAndSaved() throws Exception {
        EditInfoFragment edit = openEditInfo("10001", "阿杰");
        record(edit, 3000);
        // The length shows in whole seconds followed by two backticks: 3000 ms reads "3``" and is
        // stored as audios_times "3".
        assertEquals("3``", text(edit, R.id.tv_voice_time));
        click(edit, R.id.bt_save);
        waitFor(() -> baseInfo("10001").get("audios_times").getAsString().equals("3"));
        assertTrue(baseInfo("10001").get("audios").getAsString().startsWith(server.url() + "/files/"));
    }

    /** Job 69's rule: a clip under a second is refused at save. */
    @Test
    public void tooShortVoiceIsNotSaved() throws Exception {
        EditInfoFragment edit = openEditInfo("10001", "阿杰");
        record(edit, 500);
        click(edit, R.id.bt_save);
        // 500 ms is under the one-second minimum, so the save shows this toast instead.
        assertEquals("录音时间太短，请重新录制", toastText());
    }

    /** Opens EditInfo's voice dialog and records a clip of the given length. */
    private void record(EditInfoFragment edit, int ms) throws Exception {
        // bt_voice must be tapped first so voiceDialog is set; the field is private, so it is read
        // by reflection and then driven by recordVoice for ms milliseconds.
        click(edit, R.id.bt_voice);
        Field dialog = EditInfoFragment.class.getDeclaredField("voiceDialog");
        dialog.setAccessible(true);
        recordVoice((VoiceRecordDialog) dialog.get(edit), ms);
    }
}
