// Stand-in for WeBank face SDK's WbFaceVerifyResult (not served): the outcome of a face check; here never a success.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final WbFaceError error;

    public WbFaceVerifyResult(WbFaceError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return false;
    }

    public String getSign() {
        return null;
    }

    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }

    public String getUserImageString() {
        return null;
    }

    public String getOrderNo() {
        return null;
    }

    public WbFaceError getError() {
        return error;
    }
}
