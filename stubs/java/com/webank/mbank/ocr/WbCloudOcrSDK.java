// Stand-in for WeBank's ID card OCR SDK (not served): sign-in to the OCR service always fails, so no card is read.
package com.webank.mbank.ocr;

import android.content.Context;
import android.os.Bundle;

import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.Serializable;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String errorCode, String msg);
    }

    /** The server's OCR sign-in data; read from JSON, passed on in a Bundle. */
    public static class InputData implements Serializable {
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Bundle data, OcrLoginListener listener) {
        listener.onLoginFailed("-1", "OCR is not available here");
    }

    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        listener.onFinish("-1", "OCR is not available here");
    }

    public EXIDCardResult getResultReturn() {
        return null;
    }
}
