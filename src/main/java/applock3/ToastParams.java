/*
 * Carries the context and vertical offset for BackgroundTask's type 0 toast.
 */
package applock3;

import android.content.Context;

public final class ToastParams {
   public Context context;
   public int yOffset;

   public ToastParams() {
   }
}
