// Stand-in for androidx.appcompat.app.AppCompatActivity (not served as a jar): a FragmentActivity;
// window features requested the support way go to the platform window.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
        super();
    }

    public boolean supportRequestWindowFeature(int featureId) {
        return requestWindowFeature(featureId);
    }
}
