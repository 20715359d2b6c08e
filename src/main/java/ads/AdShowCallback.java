/*
 * Single-method callback that receives the Activity in which to show something.
 */
package ads;

import android.app.Activity;

public interface AdShowCallback {
    void show(Activity context);
}
