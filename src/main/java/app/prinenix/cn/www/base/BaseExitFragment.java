package app.prinenix.cn.www.base;

import android.widget.Toast;

import app.prinenix.cn.www.R;

import me.yokeyword.fragmentation.g_2;

public abstract class BaseExitFragment extends g_2 {

    private long lastBackPressTime = 0;

    @Override
    public boolean a() {
        // A second press within 2000 ms finishes. Otherwise the time is recorded and a hint is
        // shown. Every press is consumed.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            d_4.finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(d_4, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
