// Stand-in for androidx.activity.ComponentActivity (not served as a jar): an Activity with a
// Lifecycle that follows its callbacks, an OnBackPressedDispatcher behind onBackPressed, and the
// Activity Result API (results come back through onActivityResult under generated codes).
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Map;

public class ComponentActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private final OnBackPressedDispatcher mOnBackPressedDispatcher =
            new OnBackPressedDispatcher(() -> ComponentActivity.super.onBackPressed());
    private final Map<Integer, ResultHandler> mResultHandlers = new HashMap<>();
    private int mNextRequestCode = 0x10000;

    /** Receives the result of a request started under a generated code. */
    protected interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    public ComponentActivity() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mOnBackPressedDispatcher.onBackPressed();
    }

    /** Starts intent for a result that goes to handler; returns the generated request code. */
    protected int startActivityForResultHandler(Intent intent, Bundle options, ResultHandler handler) {
        int code = mNextRequestCode++;
        mResultHandlers.put(code, handler);
        super.startActivityForResult(intent, code, options);
        return code;
    }

    protected int registerResultHandler(ResultHandler handler) {
        int code = mNextRequestCode++;
        mResultHandlers.put(code, handler);
        return code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = mResultHandlers.remove(requestCode);
        if (handler != null) {
            handler.onResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This stub accepts registration at any lifecycle state. androidx throws IllegalStateException
     * when the activity is already started.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, androidx.core.app.ActivityOptionsCompat options) {
                ActivityResultContract.SynchronousResult<O> sync =
                        contract.getSynchronousResult(ComponentActivity.this, input);
                if (sync != null) {
                    callback.onActivityResult(sync.getValue());
                    return;
                }
                Intent intent = contract.createIntent(ComponentActivity.this, input);
                startActivityForResultHandler(intent, options != null ? options.toBundle() : null,
                        (resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data)));
            }

            // Does nothing in this stub. In androidx it removes the callback, so later results for
            // it are dropped.
            @Override
            public void unregister() {
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return contract;
            }
        };
    }
}
