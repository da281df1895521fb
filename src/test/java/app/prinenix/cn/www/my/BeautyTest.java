/*
 * Drives the beauty settings screen from the Me tab for member 20001 and checks that the chosen
 * style and the off switch are kept in the app's local string storage, read through AppContext,
 * and that saving brings back the Me tab.
 */
package app.prinenix.cn.www.my;

import static org.junit.Assert.assertEquals;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.ui.fragment.my.BeautyFragment;
import app.prinenix.cn.www.ui.fragment.my.MyTabFragment;

import org.junit.Test;

public class BeautyTest extends MeTestCase {

    /** Job 79: a certified woman picks a beauty style and switches beauty off; both are kept on the device. */
    @Test
    public void beautySettingsAreSavedLocally() {
        BeautyFragment beauty = open("20001", R.id.meiyan_bt, BeautyFragment.class);
        assertEquals(beauty.getString(R.string.myykq), text(beauty, R.id.tv_beauty_status));
        click(beauty, R.id.bt_beauty_set);
        click(popupView(R.id.bt_menglong));
        // The popup is dismissed through popup_untouch_rl before the status button on the screen
        // is tapped.
        click(popupView(R.id.popup_untouch_rl));
        click(beauty, R.id.bt_beauty_status);
        assertEquals(beauty.getString(R.string.myygb), text(beauty, R.id.tv_beauty_status));
        click(beauty, R.id.bt_save);
        // Both settings are stored as strings, so "2" and "1" are compared as text; "1" for
        // BeautyIsOff follows the status toggle above.
        assertEquals("2", AppContext.getInstance().getString("BeautyStyle"));
        assertEquals("1", AppContext.getInstance().getString("BeautyIsOff"));
        // screen waits until MyTabFragment is resumed and shown again, so this also checks that
        // saving leaves the beauty screen.
        screen(MyTabFragment.class);
    }
}
