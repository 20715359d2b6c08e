/*
 * Implements four unrelated callback interfaces in one class, with each method forwarding to a
 * static helper or doing minimal work. Only the enable callback has logic: it reloads event rules
 * behind a CrashGuard check and records whether any rule was loaded.
 */
package app.listeners;

import android.view.SurfaceView;

import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.moloco.sdk.publisher.MolocoSamplesKt;

import app.eventrules.EventRulesManager;
import app.media.ListenerRegistry;
import app.media.analytics.AnalyticsEventListener;
import app.safety.CrashGuard;

import io.bidmachine.media3.common.DebugViewProvider;

public final class MultiListener implements com.facebook.internal.m_2.a_2, MolocoBidTokenListener, DebugViewProvider, ListenerRegistry.Event {

    /**
     * Returns the builder's whole contents after appending, not only the new part: a builder
     * holding "a=" with true and ';' yields "a=true;".
     */
    public static String appendAndToString(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        String string = builder.toString();
        return string;
    }

    @Override // com.facebook.internal.m_2.a_2
    public final void c(boolean enabled) {
        // Disabling does nothing here, so EventRulesManager.enabled keeps its last value.
        if (enabled) {
            EventRulesManager manager = EventRulesManager.INSTANCE;
            if (CrashGuard.isBlocked(EventRulesManager.class)) {
                return;
            }
            try {
                EventRulesManager.INSTANCE.loadRules();
                // The flag is true only if either rule list is non-empty after loading; if
                // loadRules throws, this line is skipped and the flag stays unchanged.
                EventRulesManager.enabled = !EventRulesManager.primaryRules.isEmpty() || !EventRulesManager.secondaryRules.isEmpty();
            } catch (Throwable throwable) {
                // Failures are reported to CrashGuard instead of reaching the caller, and a class
                // CrashGuard has blocked is not loaded at all.
                CrashGuard.handleThrowable(EventRulesManager.class, throwable);
            }
        }
    }

    @Override // io.bidmachine.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.a(width, height);
    }

    @Override // app.media.ListenerRegistry.Event
    public final void invoke(Object listener) {
        ((AnalyticsEventListener) listener).getClass();
    }

    @Override // com.moloco.sdk.publisher.MolocoBidTokenListener
    public final void onBidTokenResult(String str, MolocoAdError.ErrorType errorType) {
        MolocoSamplesKt.f(str, errorType);
    }
}
