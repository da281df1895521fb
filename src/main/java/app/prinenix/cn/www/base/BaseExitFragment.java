/*
 * Base fragment that consumes back presses and finishes the host activity only when a second press
 * follows the first within 2000 ms.
 */
package app.prinenix.cn.www.base;

import android.widget.Toast;

import app.prinenix.cn.www.R;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseExitFragment extends SupportFragment {

    /**
     * Starting at 0 makes the first press always show the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            _mActivity.finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
