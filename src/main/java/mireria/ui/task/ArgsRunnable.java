/*
 * Runs one of three deferred calls chosen by kind, with up to three untyped arguments cast back to
 * their expected types in run. Kind 0 delivers scan-junk results to the view and then shows or
 * hides its loading state; kind 1 calls VungleWebClient.c; every other kind calls
 * OfflineLicenseHelper.d. Callers must pass arguments in the order the matching case casts them,
 * or run throws ClassCastException.
 */
package mireria.ui.task;

import android.content.UriPermission;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;

import app.core3.FeatureToggles;

import app.scan.view.DuplicateResultView;

import com.vungle.ads.internal.ui.VungleWebClient;

import fancy.lib.mireria.ui.presenter.ScanJunkPresenter;

import io.bidmachine.media3.exoplayer.drm.DrmSession;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import sync.PendingResult;

public final class ArgsRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ArgsRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ScanJunkPresenter presenter = (ScanJunkPresenter) first;
                ArrayList groups = (ArrayList) second;
                HashSet selected = (HashSet) third;
                // If the view has already gone, the results are dropped.
                DuplicateResultView target = (DuplicateResultView) presenter.view;
                if (target != null) {
                    target.showDuplicateGroups(groups, selected);
                    boolean hasAccess;
                    // On Android 12 and later access depends on a feature toggle; below Android 11
                    // it is left false.
                    if (Build.VERSION.SDK_INT >= 31) {
                        hasAccess = FeatureToggles.isFeatureEightEnabled(target.getContext());
                    } else if (Build.VERSION.SDK_INT == 30) {
                        // On Android 11 access to Android/data comes from a persisted tree URI permission.
                        Iterator iterator = target.getContext().getContentResolver().getPersistedUriPermissions().iterator();

                        boolean found = false;
                        while (iterator.hasNext()) {
                            UriPermission permission = (UriPermission) iterator.next();
                            // The string must match the persisted URI exactly, including its
                            // percent-encoding.
                            if ("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".equals(permission.getUri().toString())) {
                                found = true;
                                break;
                            }
                        }

                        hasAccess = found;
                    } else {
                        hasAccess = false;
                    }

                    // The loading state shows only on API 30 and later without access. Example:
                    // API 29 leaves hasAccess false but fails the version test, so loading is
                    // hidden.
                    if (Build.VERSION.SDK_INT >= 30 && !hasAccess) {
                        target.showLoadingState();
                    } else {
                        target.hideLoadingState();
                    }
                }
                return;
            }

            case 1: {
                VungleWebClient client = (VungleWebClient) first;
                Handler handler = (Handler) second;
                WebView webView = (WebView) third;
                VungleWebClient.c(client, handler, webView);
                return;
            }

            default: {
                OfflineLicenseHelper helper = (OfflineLicenseHelper) first;
                DrmSession session = (DrmSession) second;
                PendingResult event = (PendingResult) third;
                // The argument order differs from the constructor's: the session comes first, then
                // the helper.
                OfflineLicenseHelper.d(session, helper, event);
                return;
            }
        }
    }
}
