/*
 * Recursive walks over a FragmentManager and each fragment's child manager. One walk removes every
 * fragment, and the other dismisses DialogFragments until it meets a WebViewDialog. Both use the
 * state-loss-allowing variants, so they can run after the state has been saved.
 */
package com.lorbevia.sugar.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorbevia.sugar.ui.webview.WebViewDialog;

import java.util.List;

/**
 * Fragment 工具类
 */
public class FragmentUtils {
    public static void removeAllFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Each fragment gets its own transaction. The recursion then walks that fragment's
            // children through its child manager.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            removeAllFragments(fragment.getChildFragmentManager());
        }
    }

    /**
     * 递归关闭所有DialogFragment，遇到WebViewDialog时停止
     */
    public static void dismissDialogFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof WebViewDialog) {
                // break ends only this level's loop. Later fragments in this list and the
                // WebViewDialog's children are skipped, but the caller's loop continues with its
                // own siblings.
                break;
            }
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            dismissDialogFragments(fragment.getChildFragmentManager());
        }
    }
}
