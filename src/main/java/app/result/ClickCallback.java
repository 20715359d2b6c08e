/*
 * Single-method callback that receives the view that was clicked.
 */
package app.result;

import android.view.View;

public interface ClickCallback {

    void onClick(View v);

}
