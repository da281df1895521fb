package app.prinenix.cn.www.im.message;

import app.prinenix.cn.www.entity.MemberBean;

/**
 * The member signed in to the IM, null when nobody is.
 */
public class ImUserManager {

    private static final ImUserManager instance = new ImUserManager();
    private MemberBean user;

    public static ImUserManager getInstance() {
        return instance;
    }

    public MemberBean getUser() {
        return user;
    }

    public void setUser(MemberBean user) {
        this.user = user;
    }
}
