// Stand-in of Fragmentation's SupportFragment: a fragment stack on the support FragmentManager
// (start, start for result, pop, back press, tabs) with the lazy-init and visibility hooks; no animations.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterPosted;
    private Bundle savedState;
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle resultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        if (!enterPosted) {
            enterPosted = true;
            // With no animations, onEnterAnimationEnd runs once, on the next main-thread turn
            // after the first onActivityCreated, and only if the fragment is still added; in
            // Fragmentation it runs when the enter animation ends.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded()) onEnterAnimationEnd(savedInstanceState);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    private void updateVisible() {
        Fragment parent = getParentFragment();
        dispatchVisible(isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible));
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).updateVisible();
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        resultData = bundle;
    }

    /**
     * Only the standard start exists here; Fragmentation's start overload with a launch mode (such
     * as SINGLETOP or SINGLETASK) and its onNewBundle callback are absent.
     */
    public void start(ISupportFragment toFragment) {
        start(getFragmentManager(), toFragment);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ((Fragment) toFragment).setTargetFragment(this, requestCode);
        start(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        pop(fm);
        execute(fm);
        start(fm, toFragment);
    }

    public void pop() {
        pop(getFragmentManager());
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        load(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment != showFragment) ft.hide((Fragment) hideFragment);
        execute(fm, ft);
    }

    /**
     * Adds the fragment over the top one of that manager, in the same container, and hides that one.
     * Like pop, it is committed, not run at once: callers hand the new fragment its data after start.
     */
    private static void start(FragmentManager fm, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        Fragment from = top(fm);
        String tag = to.getClass().getName();
        // The transaction sets no custom animations, so the new fragment shows and the old one
        // hides at once, unlike Fragmentation, which plays enter and exit animations here.
        fm.beginTransaction().add(from.getId(), to, tag).hide(from).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Pops the last started fragment and hands its result to the one that started it for a result. */
    static boolean pop(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count == 0) return false;
        Fragment popped = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
        fm.popBackStack();
        if (popped instanceof SupportFragment && popped.getTargetFragment() instanceof SupportFragment) {
            SupportFragment from = (SupportFragment) popped;
            ((SupportFragment) popped.getTargetFragment())
                    .onFragmentResult(popped.getTargetRequestCode(), from.resultCode, from.resultData);
        }
        return true;
    }

    /** Back goes to the top fragment's children first, then to the fragment, then pops its stack. */
    static boolean dispatchBack(FragmentManager fm) {
        SupportFragment top = top(fm);
        return top != null && (dispatchBack(top.getChildFragmentManager()) || top.onBackPressedSupport())
                || pop(fm);
    }

    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && !f.isHidden() && f.getUserVisibleHint()) return (SupportFragment) f;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        return (T) fm.findFragmentByTag(fragmentClass.getName());
    }

    static void load(FragmentManager fm, int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) ft.hide(to);
        }
        execute(fm, ft);
    }

    private static void execute(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        execute(fm);
    }

    private static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // Called from inside another transaction: this one runs once that one is done.
        }
    }
}
