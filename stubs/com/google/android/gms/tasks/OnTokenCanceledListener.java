// Stand-in for com.google.android.gms.tasks.OnTokenCanceledListener (Play services tasks, not served).
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
