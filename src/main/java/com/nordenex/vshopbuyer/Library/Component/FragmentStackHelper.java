/*
 * Keeps a stack of page fragments for each activity in a static map, and runs FragmentManager
 * transactions to match it. Opening a page hides the current top and adds the new one, so earlier
 * pages stay added but hidden; going back removes the top and shows the one beneath. Pops go
 * through popFragment, which drops an activity's entry once its stack empties. The map and the
 * container must be changed together, because navigation reads the stack through peekFragment.
 */
package com.nordenex.vshopbuyer.Library.Component;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.nordenex.vshopbuyer.R;
import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 用于控制Fragment的切换将Fragment可以作为一个真正的页面单位。类似于Activity。。
 */
public class FragmentStackHelper {
    /**
     * Keyed by activity instance; an entry is made lazily by ensureStack or pushFragment, and
     * removed by clearStack or when a pop empties its stack.
     */
    private static Map<Activity, Stack<Fragment>> fragmentStacks = new HashMap<>();

    private static final String firstFragmentTag = "FIRST_FRAGMENT_TAG";

    /**
     * 确保activity是注册的。
     */
    public static void ensureStack(FragmentActivity activity) {

        if (fragmentStacks.get(activity) == null) {
            Stack<Fragment> stack = new Stack<Fragment>();

            fragmentStacks.put(activity, stack);
        }
    }

    public static void pushFragment(Activity activity, Fragment f) {
        Stack<Fragment> stack = fragmentStacks.get(activity);

        if (stack == null) {
            stack = new Stack<Fragment>();

            fragmentStacks.put(activity, stack);
        }
        stack.push(f);
    }

    public static Fragment popFragment(Activity activity) {
        Stack<Fragment> stack = fragmentStacks.get(activity);
        if (stack == null) {
            return null;
        } else {
            // Stack.pop throws EmptyStackException on an empty stack. Stacks emptied by a pop are
            // removed, so an empty stack can be here only after ensureStack.
            Fragment fragment = stack.pop();
            if (stack.empty()) {
                fragmentStacks.remove(activity);
            }
            return fragment;
        }
    }

    public static void clearStack(Activity activity) {
        Stack<Fragment> stack = fragmentStacks.get(activity);
        if (stack != null) {
            stack.clear();
            fragmentStacks.remove(activity);
        }
    }

    public static Fragment peekFragment(Activity activity) {

        Stack<Fragment> stack = fragmentStacks.get(activity);

        // Returns null both for an unregistered activity and for an empty stack.
        if (stack == null || stack.isEmpty()) {
            return null;
        }
        return stack.peek();
    }

    public static void replaceFragment(FragmentActivity activity,
            BaseFragment f) {
        // R.id.content is the container for every overload that takes no id.
        replaceFragment(activity, f, R.id.content);
    }

    public static void replaceFragment(FragmentActivity activity,
            BaseFragment f, int targetId) {
        replaceFragment(activity, f, targetId, null);
    }

    public static void replaceFragment(FragmentActivity activity,
            BaseFragment f, String tag) {
        replaceFragment(activity, f, R.id.content, tag, null);
    }

    public static void replaceFragment(FragmentActivity activity,
            BaseFragment f, String addtag, String removeTag) {
        replaceFragment(activity, f, R.id.content, addtag, removeTag);
    }

    public static void replaceFragment(FragmentActivity activity,
            BaseFragment f, int targetId, String addTag) {
        replaceFragment(activity, f, targetId, addTag, null);
    }

    /**
     * @param addTag 添加的Fragment使用的tag
     * @param removeTag the tag of a fragment taken out of the container and the stack, if one is there
     */
    public static void replaceFragment(FragmentActivity activity,
            BaseFragment f, int targetId, String addTag, String removeTag) {
        // The new fragment is added over the old top, which is only hidden, so its view and state
        // remain for goBack to show again.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

        // 隐藏前一个
        Fragment peekFragment = peekFragment(activity);
        if (peekFragment != null) {
            ft.hide(peekFragment);
        }
        Fragment removeFragment = TextUtils.isEmpty(removeTag) ? null : fragmentManager.findFragmentByTag(removeTag);
        if (removeFragment != null) {
            ft.remove(removeFragment);
            // Keeps the stack in step with the container, so a later goBack does not show a
            // removed fragment.
            fragmentStacks.get(activity).remove(removeFragment);
        }
        if (TextUtils.isEmpty(addTag)) {
            ft.add(targetId, f);
        } else {
            ft.add(targetId, f, addTag);
        }
        // The push happens right away while commit runs later, so peekFragment already returns f
        // once this call ends.
        pushFragment(activity, f);
        // There is no addToBackStack here, so going back relies on this class's stack alone.
        ft.commit();
    }

    /**
     * Shows f as a new page on top of the current one, in the content container.
     */
    public static void addFragment(FragmentActivity activity, BaseFragment f) {
        replaceFragment(activity, f);
    }

    public static void addFragment(FragmentActivity activity,
            Fragment f, int targetId) {

        // Unlike replaceFragment, this neither hides the current top nor animates, and it also
        // records the transaction in the FragmentManager back stack.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(targetId, f);
        ft.addToBackStack(null);
        pushFragment(activity, f);
        ft.commit();
    }

    /**
     * 第一次显示fragment。
     */
    public static void showFirstFragment(FragmentActivity activity, BaseFragment f) {
        // 第一个fragment会失去返回建功能。
        f.setBackEnabled(false);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.content, f);
        ft.addToBackStack(firstFragmentTag);
        ft.commit();
        // If the stack was empty, this fragment becomes its root: the page popToRoot returns to,
        // and the one on which goBack finishes the activity.
        pushFragment(activity, f);
    }

    /**
     * 返回到跟Fragment，并且移除除了根Fragment以外的所有Fragment。
     */
    public static void popToRoot(FragmentActivity activity) {

        Stack<Fragment> stack = fragmentStacks.get(activity);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        applySlideBackAnimation(ft);
        // Taken before the loop because each popFragment shrinks the stack.
        final int count = stack.size();
        // Leaves one fragment: with pages A B C D it removes D, C and B, showing each new top, and
        // ends with A shown; with one page an empty transaction is committed.
        for (int i = 1; i < count; i++) {
            ft.remove(popFragment(activity));
            ft.show(peekFragment(activity));
        }
        ft.commit();
    }

    /**
     * Returns to the home page, the root of the stack.
     */
    public static void goHome(FragmentActivity activity) {
        popToRoot(activity);
    }

    /**
     * 返回上一个Fragment，栈中不足两个时结束activity。
     */
    public static void goBack(FragmentActivity activity) {

        Stack<Fragment> stack = fragmentStacks.get(activity);
        // With fewer than two fragments there is nothing to return to, so the activity is
        // finished; so is a back after that, when the stack is already gone.
        if (stack == null || stack.size() < 2) {
            activity.finish();
            clearStack(activity);
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            FragmentTransaction ft = fragmentManager.beginTransaction();

            // Popped first so that peekFragment gives the page underneath, which replaceFragment
            // had hidden.
            Fragment currentPageFragment = popFragment(activity);
            applySlideBackAnimation(ft);
            ft.remove(currentPageFragment);
            ft.show(peekFragment(activity));

            ft.commit();
        }
    }

    public static void popToTagInclusive(FragmentActivity activity,
            String tag) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment frg = fragmentManager.findFragmentByTag(tag);

        // Nothing happens if no fragment carries the tag.
        if (frg == null) {
            return;
        }

        Stack<Fragment> stack = fragmentStacks.get(activity);

        // 距栈顶的位置，从1开始
        int index = stack.search(frg);

        // search gives -1 when the fragment is added but not in this activity's stack, and then
        // nothing changes.
        if (index != -1) {

            // The tagged fragment is the root, so removing it and all above leaves no page; the
            // stack is dropped and the activity finished.
            if (index == stack.size()) {
                clearStack(activity);
                activity.finish();
                return;
            }

            FragmentTransaction ft = fragmentManager.beginTransaction();

            applySlideBackAnimation(ft);

            // Removes index fragments: in A B C D with tag B, index 3 removes D, C and B, then
            // shows A.
            while (index > 0) {
                index -= 1;
                ft.remove(popFragment(activity));
            }
            ft.show(peekFragment(activity));

            ft.commit();
        }
    }

    public static void popToTag(FragmentActivity activity,
            String tag) {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment frg = fragmentManager.findFragmentByTag(tag);

        if (frg == null) {
            return;
        }

        Stack<Fragment> stack = fragmentStacks.get(activity);

        // 距栈顶的位置，从1开始
        int index = stack.search(frg);

        if (index != -1) {

            // The tagged fragment stays, so a root target means going back to the root.
            if (index == stack.size()) {
                popToRoot(activity);
                return;
            }

            FragmentTransaction ft = fragmentManager.beginTransaction();

            applySlideBackAnimation(ft);

            // Removes index minus one fragments and stops at the tagged one: in A B C D with tag
            // B, index 3 removes D and C, then shows B. Tagging the top gives index 1, which only
            // shows it again.
            while (index > 1) {
                index -= 1;
                ft.remove(popFragment(activity));
            }
            ft.show(peekFragment(activity));
            ft.commit();
        }
    }

    public static Fragment currentFragment(FragmentActivity activity) {
        return peekFragment(activity);
    }

    public static Fragment findFragmentByTag(FragmentActivity activity,
            String tag) {
        // Looks only in the FragmentManager, not in this class's stack.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void removeFragmentByTag(FragmentActivity activity,
            String tag) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment frg = fragmentManager.findFragmentByTag(tag);

        if (frg != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            applySlideBackAnimation(ft);
            ft.remove(frg);
            fragmentStacks.get(activity).remove(frg);
            // A removed top leaves the page under it hidden, so the top that is left is shown.
            Fragment top = peekFragment(activity);
            if (top != null) {
                ft.show(top);
            }
            ft.commit();
        }
    }

    /**
     * The reverse of the enter_from_right and exit_to_left pair used when opening pages; it is
     * used for every step back.
     */
    private static void applySlideBackAnimation(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
    }

}
