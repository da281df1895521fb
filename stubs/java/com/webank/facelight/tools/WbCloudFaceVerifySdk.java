// Stand-in for WeBank's face verification SDK (not served): sign-in to the face service always fails and no face is verified.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static final String DOMAIN = "WBFaceErrorDomainNotAvailable";
    private static final String MESSAGE = "face verification is not available here";

    /** The face check's sign-in data, passed on in a Bundle; with no face service nothing reads it. */
    public static class InputData implements Serializable {
        public InputData(String faceId, String agreementNo, String clientIp, String gps, String openApiAppId,
                String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign,
                FaceVerifyStatus.Mode verifyMode, String keyLicence) {
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        listener.onLoginFailed(new WbFaceError(DOMAIN, "-1", MESSAGE, MESSAGE));
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(new WbFaceError(DOMAIN, "-1", MESSAGE, MESSAGE)));
    }
}
