/*
 * Checks that AppConfig values survive a second getInstance and that removing one key leaves the
 * other keys in place.
 */
package app.prinenix.cn.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /** The settings file keeps values across a fresh read, and removeValues drops only the keys named. */
    @Test
    public void settingsFileKeepsAndRemovesValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static instance makes the next getInstance build a new AppConfig, so the
        // values read later must come back from storage and not from the first object.
        instance.set(null, null);
        AppConfig config = AppConfig.getInstance(context);
        config.setValue("token", "t-1");
        config.setValue("tel", "13800000000");

        instance.set(null, null);
        AppConfig reread = AppConfig.getInstance(context);
        assertEquals("t-1", reread.getValue("token"));

        reread.removeValues("token");
        assertNull(reread.getValue("token"));
        assertEquals("13800000000", reread.getValue("tel"));
    }
}
