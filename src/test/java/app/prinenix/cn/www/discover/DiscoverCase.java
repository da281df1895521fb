package app.prinenix.cn.www.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.MainActivity;

import com.tencent.imsdk.TIMManager;

import java.util.List;

/** Helpers of the Discover tests: the fragments on the main screen, list rows, popups. */
abstract class DiscoverCase extends AppTestCase {

    protected MainActivity main;

    /** Signs in and waits for the IM sign-in that the main screen starts. */
    protected void signIn(String memberId) {
        main = login(memberId);
        idleFor(1000);
        assertEquals(memberId, TIMManager.getInstance().getLoginUser());
    }

    /** The shown fragment of that class on the main screen, found through the fragment tree. */
    protected <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Waits until the fragment of that class is shown and answers it. */
    protected <T extends Fragment> T shown(Class<T> type) {
        waitFor(() -> find(type) != null);
        return find(type);
    }

    protected static View view(Fragment page, int id) {
        View v = page.getView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** The page's list (its first RecyclerView). */
    protected static RecyclerView list(Fragment page) {
        return first(page.getView(), RecyclerView.class);
    }

    protected static int rows(Fragment page) {
        return list(page).getAdapter().getItemCount();
    }

    /** The view of list row `position`, after the list has laid it out. */
    protected static View row(Fragment page, int position) {
        RecyclerView list = list(page);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The content of the window shown last (a popup), or null when only the activity's is shown. */
    protected static View popup() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View top = windows.get(windows.size() - 1);
        return top.getClass().getName().contains("Popup") ? top : null;
    }
}
