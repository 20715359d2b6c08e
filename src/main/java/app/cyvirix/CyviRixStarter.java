/*
 * Runnable whose run method makes one call to InMobiUnifiedIdService.a() and does nothing else.
 */
package app.cyvirix;

import com.inmobi.unifiedId.InMobiUnifiedIdService;

public final class CyviRixStarter implements Runnable {
   @Override
   public final void run() {
      InMobiUnifiedIdService.a();
   }
}
