// Stand-in for Fragmentation 1.3.x (me.yokeyword:fragmentation, not served): the fragment
// transactions behind loadRootFragment, loadMultipleRootFragment, showHideFragment, start and pop,
// done on the support FragmentManager. Each fragment goes in under its class name, as tag and
// back-stack name.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class TransactionDelegate {
    static final String ARG_CONTAINER = "fragmentation_arg_container";
    static final String ARG_RESULT_RECORD = "fragmentation_arg_result_record";
    static final String KEY_REQUEST_CODE = "request_code";
    static final String KEY_RESULT_CODE = "result_code";
    static final String KEY_FROM_TAG = "from_tag";
    static final String KEY_DATA = "data";

    private TransactionDelegate() {
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    static Bundle args(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        Fragment fragment = (Fragment) to;
        args(fragment).putInt(ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tagOf(to));
        if (addToBackStack) ft.addToBackStack(tagOf(to));
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment fragment = (Fragment) tos[i];
            args(fragment).putInt(ARG_CONTAINER, containerId);
            ft.add(containerId, fragment, tagOf(fragment));
            if (i != showPosition) ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one fragment and hides the other; with no fragment to hide, hides all the others. */
    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide == null) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment f : fragments) {
                if (f != null && f != show) ft.hide(f);
            }
        } else {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds to above from in from's container; the launch modes bring an existing one back instead. */
    static void start(Fragment from, ISupportFragment to, int requestCode, int launchMode, boolean hideFrom) {
        FragmentManager fm = from.getFragmentManager();
        if (fm == null) return;
        Fragment toFragment = (Fragment) to;
        if (launchMode == ISupportFragment.SINGLETOP || launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = launchMode == ISupportFragment.SINGLETOP
                    ? SupportHelper.getTopFragment(fm)
                    : SupportHelper.findFragment(fm, to.getClass());
            if (existing != null && existing.getClass() == to.getClass()) {
                if (launchMode == ISupportFragment.SINGLETASK) {
                    fm.popBackStackImmediate(tagOf(to), 0);
                }
                Bundle newBundle = new Bundle();
                if (toFragment.getArguments() != null) newBundle.putAll(toFragment.getArguments());
                Bundle putNew = to.getSupportDelegate().newBundle;
                if (putNew != null) newBundle.putAll(putNew);
                existing.onNewBundle(newBundle);
                return;
            }
        }
        Bundle args = args(toFragment);
        int containerId = containerOf(from);
        args.putInt(ARG_CONTAINER, containerId);
        if (requestCode >= 0) {
            Bundle record = new Bundle();
            record.putInt(KEY_REQUEST_CODE, requestCode);
            record.putString(KEY_FROM_TAG, from.getTag());
            args.putBundle(ARG_RESULT_RECORD, record);
        }
        // No custom animations are set on any transaction in this stub, whereas Fragmentation
        // animates start and pop with the fragment's FragmentAnimator.
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toFragment, tagOf(to));
        if (hideFrom) ft.hide(from);
        ft.addToBackStack(tagOf(to)).commitAllowingStateLoss();
    }

    /** An added fragment's own container (its arguments may be shared with a child's), else the one it was given. */
    static int containerOf(Fragment fragment) {
        if (fragment.getId() != 0) return fragment.getId();
        Bundle args = fragment.getArguments();
        if (args != null && args.containsKey(ARG_CONTAINER)) return args.getInt(ARG_CONTAINER);
        return fragment.getId();
    }

    static void pop(FragmentManager fm) {
        if (fm != null && fm.getBackStackEntryCount() > 0) fm.popBackStack();
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget, Runnable after) {
        if (fm == null) return;
        fm.popBackStackImmediate(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (after != null) after.run();
    }

    /** When a fragment started for a result goes, hands its result to the fragment that started it. */
    static void deliverResult(Fragment fragment) {
        Bundle args = fragment.getArguments();
        Bundle record = args == null ? null : args.getBundle(ARG_RESULT_RECORD);
        FragmentManager fm = fragment.getFragmentManager();
        if (record == null || fm == null) return;
        args.remove(ARG_RESULT_RECORD);
        Fragment from = fm.findFragmentByTag(record.getString(KEY_FROM_TAG));
        if (from instanceof ISupportFragment) {
            ((ISupportFragment) from).onFragmentResult(record.getInt(KEY_REQUEST_CODE),
                    record.getInt(KEY_RESULT_CODE, ISupportFragment.RESULT_CANCELED), record.getBundle(KEY_DATA));
        }
    }

    /** Gives back to the top fragment (its children first); true when one of them took it. */
    static boolean dispatchBack(FragmentManager fm) {
        if (fm == null) return false;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                if (dispatchBack(f.getChildFragmentManager())) return true;
                return ((ISupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
