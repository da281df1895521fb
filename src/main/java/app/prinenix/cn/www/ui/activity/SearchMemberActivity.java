/*
 * Shows a search screen whose cancel button finishes it. It also closes itself without animation
 * when a FragmentHolder event is posted on the event bus scoped to MainActivity's current
 * instance, registering in onCreate and unregistering in onDestroy.
 */
package app.prinenix.cn.www.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.event.FragmentHolder;
import app.prinenix.cn.www.utils.StatusBarUtils;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class SearchMemberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature id 1 is Window.FEATURE_NO_TITLE, requested before the content view is set.
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_search_member);
        StatusBarUtils.setStatusBarLight(this, true);
        StatusBarUtils.setStatusBarTransparent(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ((Button) findViewById(R.id.cancel_bt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Unregister in onDestroy looks the bus up again through MainActivity.getInstance, so both
        // calls must resolve to the same instance.
        EventBusActivityScope.getDefault(MainActivity.getInstance()).register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(MainActivity.getInstance()).unregister(this);
    }

    @Subscribe
    public void onStartBrotherEvent(FragmentHolder event) {
        finish();
        overridePendingTransition(0, 0);
    }
}
