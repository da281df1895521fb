/*
 * Callback that receives either a Result object or an error message.
 */
package app.prinenix.cn.www.callback;

import app.prinenix.cn.www.entity.Result;

public interface OnResultListener {

    void onResult(Result result);

    void onError(String message);
}
