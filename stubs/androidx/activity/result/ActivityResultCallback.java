// Stand-in for androidx.activity.result.ActivityResultCallback (not served as a jar): receives a parsed result.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
