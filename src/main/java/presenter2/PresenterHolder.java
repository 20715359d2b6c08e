/*
 * Owns one presenter for a view. getPresenter first looks up a presenter saved under an id in the
 * registry, and otherwise creates one from the bound class and registers it under a new id.
 * restoreState must run before any presenter exists, and saveState writes the id back so a later
 * restore finds the same instance. destroyPresenter detaches the view and, only on removal,
 * notifies and drops the presenter.
 */
package presenter2;

import android.os.Bundle;
import android.os.Parcel;

import app.presenter.binding.PresenterBinding;
import app.presenter.binding.PresenterRegistry;
import app.presenter.binding.PresenterUnbinder;

import presenter.Presenter;

public final class PresenterHolder<P extends Presenter> {
    public final PresenterBinding factory;
    public P presenter;
    /**
     * Restored state waiting for the next getPresenter call; it is cleared once used.
     */
    public Bundle savedState;

    public PresenterHolder(PresenterBinding factory) {
        this.factory = factory;
    }

    public final P getPresenter() {
        PresenterBinding presenterFactory = this.factory;
        // Without a binding, no presenter is ever made and the method returns whatever field value
        // is already set.
        if (presenterFactory != null) {
            if (this.presenter == null) {
                Bundle bundle = this.savedState;
                if (bundle != null) {
                    // A missing saved id or registry entry leaves the field null, so the code
                    // falls through to creation.
                    this.presenter = (P) PresenterRegistry.getInstance().presenterByTag.get(bundle.getString("presenter_id"));
                }
            }
            if (this.presenter == null) {
                Presenter created;
                try {
                    // Requires an accessible no-argument constructor; any reflection failure is
                    // rethrown unchecked.
                    created = (Presenter) presenterFactory.presenterClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                this.presenter = (P) created;
                PresenterRegistry registry = PresenterRegistry.getInstance();
                P registered = this.presenter;
                // Id built from the class name, the creation time and a random number
                String id = registered.getClass().getSimpleName() + "/" + System.nanoTime() + "/"
                        + (int) (Math.random() * 2.147483647E09);
                // Both maps are filled so lookups work from id to presenter and from presenter to
                // id; the id's random part ranges from 0 to just under Integer.MAX_VALUE.
                registry.presenterByTag.put(id, registered);
                registry.tagByPresenter.put(registered, id);
                registered.setUnbinder(new PresenterUnbinder(registry, registered));
                P p = this.presenter;
                if (p != null) {
                    Bundle state = this.savedState;
                    if (state != null) {
                        Bundle presenterState = state.getBundle("presenter");
                    }
                    p.checkThread();
                }
            }
            // Saved state is used at most once, so later calls never look up a stale id.
            this.savedState = null;
        }
        return this.presenter;
    }

    /** Same as {@link #getPresenter()}, under the names the activities call. */
    public final P get() {
        return getPresenter();
    }

    public final P a() {
        return getPresenter();
    }

    public final P getView() {
        return getPresenter();
    }

    public final P getListener() {
        return getPresenter();
    }

    /**
     * With isRemoving false, the presenter stays held and registered, so a recreated view can
     * attach to it again.
     */
    public final void destroyPresenter(boolean isRemoving) {
        P p = this.presenter;
        if (p != null) {
            p.detachView();
            if (isRemoving) {
                this.presenter.notifyDestroy();
                this.presenter = null;
            }
        }
    }

    public final void restoreState(Bundle state) {
        if (this.presenter != null) {
            // A presenter that already exists means the restored id would be ignored, so late
            // restores are rejected.
            throw new IllegalArgumentException("onRestoreInstanceState() should be called before onResume()");
        }
        Bundle bundle = state;
        ClassLoader classLoader = AppClassLoader.CLASS_LOADER;
        // Copy the bundle through a parcel so it is read with the app class loader
        Parcel obtain = Parcel.obtain();
        obtain.writeValue(bundle);
        byte[] marshall = obtain.marshall();
        obtain.recycle();
        Parcel obtain2 = Parcel.obtain();
        obtain2.unmarshall(marshall, 0, marshall.length);
        obtain2.setDataPosition(0);
        // Reading with the app class loader lets app-defined parcelable classes inside the bundle
        // resolve.
        Object readValue = obtain2.readValue(AppClassLoader.CLASS_LOADER);
        obtain2.recycle();
        this.savedState = (Bundle) readValue;
    }

    public final Bundle saveState() {
        Bundle outState = new Bundle();
        // Makes sure a presenter exists before saving, so an id can be written whenever a binding
        // is present.
        getPresenter();
        if (this.presenter != null) {
            Bundle bundle = new Bundle();
            outState.putBundle("presenter", bundle);
            // The registry id is the key getPresenter uses after a restore; the nested presenter
            // bundle is left empty.
            outState.putString("presenter_id", PresenterRegistry.getInstance().tagByPresenter.get(this.presenter));
        }
        return outState;
    }
}
