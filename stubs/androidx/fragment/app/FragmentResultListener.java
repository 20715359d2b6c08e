// Stand-in for androidx.fragment.app.FragmentResultListener (not served as a jar): receives a
// result set with FragmentManager.setFragmentResult.
package androidx.fragment.app;

import android.os.Bundle;

public interface FragmentResultListener {
    void onFragmentResult(String requestKey, Bundle result);
}
