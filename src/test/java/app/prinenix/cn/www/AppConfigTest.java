package app.prinenix.cn.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigTest {

    /** The settings file keeps values across a fresh read, and removeValues drops only the keys named. */
    @Test
    public void settingsFileKeepsAndRemovesValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig config = AppConfig.getInstance(context);
        config.setValue("token", "t-1");
        config.setValue("tel", "13800000000");

        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppConfig reread = AppConfig.getInstance(context);
        assertEquals("t-1", reread.getValue("token"));

        reread.removeValues("token");
        assertNull(reread.getValue("token"));
        assertEquals("13800000000", reread.getValue("tel"));
    }
}
