// Stand-in for com.bumptech.glide.manager.RequestManagerRetriever (not served as a jar): hands out
// the RequestManager (one per application here), made by the generated module's factory if any.
package com.bumptech.glide.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Collections;
import java.util.Set;

public class RequestManagerRetriever {
    public interface RequestManagerFactory {
        RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context);
    }

    private static final Lifecycle APPLICATION_LIFECYCLE = new Lifecycle() {
        @Override
        public void addListener(LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(LifecycleListener listener) {
        }
    };

    private static final RequestManagerTreeNode EMPTY_TREE = Collections::emptySet;

    private final RequestManagerFactory mFactory;
    private volatile RequestManager mApplicationManager;

    public RequestManagerRetriever(RequestManagerFactory factory) {
        mFactory = factory != null ? factory : RequestManager::new;
    }

    public RequestManager get(Context context) {
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a null Context");
        }
        // Every context, activity, fragment and view shares this one manager; Glide ties managers
        // to each activity's or fragment's lifecycle.
        if (mApplicationManager == null) {
            synchronized (this) {
                if (mApplicationManager == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    Glide glide = Glide.get(app);
                    mApplicationManager = mFactory.build(glide, APPLICATION_LIFECYCLE, EMPTY_TREE, app);
                }
            }
        }
        return mApplicationManager;
    }

    public RequestManager get(Activity activity) {
        return get((Context) activity);
    }

    public RequestManager get(FragmentActivity activity) {
        return get((Context) activity);
    }

    public RequestManager get(Fragment fragment) {
        if (fragment.getContext() == null) {
            throw new NullPointerException("You cannot start a load on a fragment before it is attached");
        }
        return get(fragment.getContext());
    }

    public RequestManager get(View view) {
        return get(view.getContext());
    }

    static Set<RequestManager> none() {
        return Collections.emptySet();
    }
}
