/*
 * Callback reporting a code, message, face count and face rectangles.
 */
package app.prinenix.cn.www.callback;

import android.graphics.Rect;

import java.util.List;

public interface OnFacesDetectedListener {

    void onFacesDetected(int code, String message, int count, List<Rect> faces);

}
