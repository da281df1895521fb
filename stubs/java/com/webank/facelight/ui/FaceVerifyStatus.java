// Stand-in for WeBank face SDK's FaceVerifyStatus (not served): the verification modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        REFLECTION
    }
}
