package app.prinenix.cn.www.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    /** Job 3: phone, code, login: the main screen opens and the member and token are stored. */
    @Test
    public void phoneCodeLoginOpensMainScreen() {
        MainActivity main = login("10001");
        assertNotNull(main.findViewById(R.id.bottomBar));
        assertEquals("10001", AppContext.getMember().getMember_id());
        assertNotNull(AppContext.getInstance().getString("token"));
    }
}
