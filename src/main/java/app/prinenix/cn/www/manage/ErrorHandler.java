package app.prinenix.cn.www.manage;

import android.app.Activity;

/**
 * Shows the app's prompt for a server error code met in a chat: "50" (balance too low) opens the
 * recharge dialog, "60" the VIP prompt, "70" the goddess prompt. Other codes show nothing.
 */
public class ErrorHandler {

    public static void handleChatError(Activity activity, String code) {
        PromptManager.showPrompt(activity, code);
    }

    /** A friend request is refused for want of VIP ("60") or goddess status ("70"). */
    public static void handleAddFriendError(Activity activity, String code) {
        PromptManager.showVipOrCertPrompt(activity, code);
    }
}
