package app.prinenix.cn.www.im.message;

import com.tencent.imsdk.TIMManager;

/**
 * The IM session of the signed-in member.
 */
public class ImSessionManager {

    private static final ImSessionManager instance = new ImSessionManager();

    public static ImSessionManager getInstance() {
        return instance;
    }

    /**
     * Ends the IM session on sign-out when it is still open.
     */
    public void reset() {
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.getInstance().logout(null);
        }
    }
}
