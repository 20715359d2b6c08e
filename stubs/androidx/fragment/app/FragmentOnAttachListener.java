// Stand-in for androidx.fragment.app.FragmentOnAttachListener (not served as a jar): told when a
// fragment is attached to a FragmentManager.
package androidx.fragment.app;

public interface FragmentOnAttachListener {
    void onAttachFragment(FragmentManager fragmentManager, Fragment fragment);
}
