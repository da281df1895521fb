package app.prinenix.cn.www.im.message;

import app.prinenix.cn.www.entity.MemberBean;

/**
 * The member signed in to the IM. The app only clears it at logout and reads it nowhere, so
 * nothing is kept.
 */
public class ImUserManager {

    private static final ImUserManager instance = new ImUserManager();

    public static ImUserManager getInstance() {
        return instance;
    }

    public void setUser(MemberBean user) {
    }
}
