package tabs;

import androidx.fragment.app.Fragment;

/**
 * A tab page; onActive is called when its tab becomes the shown one.
 */
public class BaseFragment extends Fragment {
    /**
     * Does nothing by default; pages override it to react to being shown.
     */
    public void onActive() {
    }

    public void onInactive() {
    }
}
