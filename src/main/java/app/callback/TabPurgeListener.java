/*
 * Caps the number of browser tab fragments: each time a fragment attaches, if more than ten tabs
 * exist the list is sorted with ItemComparator(0) and the surplus at the front is removed in one
 * transaction handed to the main handler.
 */
package app.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.impl.nf_2;

import fancy.lib.oblebex.ui.activity.WebBrowserActivity;
import fancy.lib.oblebex.ui.view.TabWebView;

import oblebex.WebBrowserFragment;

import java.util.ArrayList;

public final class TabPurgeListener implements FragmentOnAttachListener {
    public final WebBrowserActivity activity;

    public TabPurgeListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAttachFragment(FragmentManager attachedTo, Fragment fragment) {
        WebBrowserActivity c = activity;
        ArrayList<WebBrowserFragment> tabFragments = c.getTabFragments();
        WebBrowserActivity.LOG.debug("TabFragment size: " + tabFragments.size());
        if (tabFragments.size() <= 10) {
            return;
        }
        int index1 = 0;
        tabFragments.sort(new ItemComparator(0));
        FragmentManager fragmentManager = c.getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int index2 = 0;
        // Remove the first (size - 10) sorted tabs, skipping tabs in background mode
        for (int i = index1; i < tabFragments.size() - 10; ++i) {
            WebBrowserFragment withIndex = tabFragments.get(i);
            TabWebView p = withIndex.webView;
            // Skipped tabs are not replaced by later ones: with 13 tabs only indices 0 to 2 are
            // checked, so if one is in background mode just 2 are removed and 11 remain.
            if (p != null) {
                if (p.getBackgroundMode()) {
                    continue;
                }
            }
            transaction.remove(withIndex);
            index2 += 1;
        }
        // The transaction is passed to a task posted on mainHandler instead of being committed
        // inline, and the log reports the count of tabs queued for removal.
        c.mainHandler.post(new nf_2(transaction, 1));
        WebBrowserActivity.LOG.debug("Purged " + index2 + " tabFragments");
    }
}
