package app.prinenix.cn.www.my;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.PopupWindow;

import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.AppTestCase;
import app.prinenix.cn.www.MainActivity;
import app.prinenix.cn.www.R;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.ui.fragment.my.MyTabFragment;
import app.prinenix.cn.www.ui.view.BottomBar;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The Me tab's tests: sign in, open the tab, and find the screens, popups and dialogs it opens. */
public abstract class MeTestCase extends AppTestCase {

    protected MainActivity main;

    protected MainActivity openMyTab(String memberId) {
        main = login(memberId);
        MemberBean signedIn = AppContext.getMember();
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getTab(2));
        // The tab fetches the member when shown and sets the answer as the member, over what a tap changed meanwhile.
        waitFor(() -> AppContext.getMember() != signedIn);
        return main;
    }

    /** Signs in, opens the Me tab and taps one of its entries: the screen that entry opens. */
    protected <T extends Fragment> T open(String memberId, int entry, Class<T> type) {
        openMyTab(memberId);
        click(screen(MyTabFragment.class), entry);
        return screen(type);
    }

    /** The screen of that class once it is shown (fragment starts are committed, not run at once). */
    protected <T extends Fragment> T screen(Class<T> type) {
        waitFor(() -> find(main.getSupportFragmentManager(), type) != null);
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed() && !f.isHidden() && f.getView() != null) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    protected static View view(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    protected static void click(Fragment screen, int id) {
        click(view(screen, id));
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static View popupView(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** The one order the server stand-in holds, once it is made. */
    protected JsonObject onlyOrder() {
        waitFor(() -> server.store().orders().size() == 1);
        return server.store().orders().get(0);
    }

    /** A small picture written where a camera, the gallery or a crop would leave it. */
    protected File picture(String name) throws IOException {
        return picture(new File(main.getCacheDir(), name));
    }

    protected static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
