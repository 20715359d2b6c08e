/*
 * Holds several unrelated callbacks, and the selector given at construction decides what
 * fromBundle builds: 3 rebuilds a TrackSet, and any other value rebuilds a BooleanRating. The
 * class also passes a boolean to FacebookSdk.f, destroys an AdCridThreadHandler given to execute,
 * and answers a remote-config continuation with an already completed task that holds null.
 */
package app.callbacks;

import android.os.Bundle;

import checks.Conditions;

import collect.ReadOnlyArrayList;
import collect.ReadOnlyList;

import com.facebook.FacebookSdk;
import com.facebook.internal.m_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.bidmachine.AdCridThreadHandler;
import io.bidmachine.Executable;

import java.util.ArrayList;

import media.BooleanRating;
import media.BundleValue;
import media.CodecConfig;

import mediautils.BundleLists;

import tracks.TrackSet;

public final class BundleDecoder
        implements m_2.a_2, SuccessContinuation, BundleValue.Factory, Executable {
    /**
     * Only 3 selects the TrackSet branch; every other value, including 0, falls through to the
     * BooleanRating default.
     */
    public final int type;

    public BundleDecoder(int selector) {
        this.type = selector;
    }

    public static int sumOfFour(int sum, int a, int b, int c) {
        return sum + a + b + c;
    }

    public static int combineFive(int sum, int a, int b, int c, int d) {
        // Example: combineFive(1, 2, 3, 4, 5) = ((1 + 2) * 3 + 4) * 5 = 65.
        return ((sum + a) * b + c) * d;
    }

    @Override
    public void c(boolean i) {
        FacebookSdk.f(i);
    }

    @Override
    public BundleValue fromBundle(Bundle bundle) {
        switch (this.type) {
            default:
                BooleanRating rating;
                int i = bundle.getInt(Integer.toString(0, 36), -1);
                // The int under key "0" must be present and equal to 0; a missing one reads as -1
                // and fails the check.
                Conditions.checkArgument(i == 0);
                // Key "1" tells whether a value was stored, and only then is key "2" read;
                // otherwise the no-argument BooleanRating is built.
                if (bundle.getBoolean(Integer.toString(1, 36), false)) {
                    boolean z = bundle.getBoolean(Integer.toString(2, 36), false);
                    rating = new BooleanRating(z);
                } else {
                    rating = new BooleanRating();
                }
                return rating;
            case 3:
                ArrayList<Bundle> arrayList =
                        bundle.getParcelableArrayList(Integer.toString(0, 36));
                // A missing list becomes the shared empty list, so the TrackSet gets a zero-length
                // CodecConfig array; a missing key "1" gives an empty string.
                ReadOnlyList immutableList =
                        (arrayList == null)
                                ? ReadOnlyArrayList.EMPTY
                                : BundleLists.fromBundleList(CodecConfig.FACTORY, arrayList);
                return new TrackSet(
                        bundle.getString(Integer.toString(1, 36), ""),
                        (CodecConfig[]) immutableList.toArray(new CodecConfig[0]));
        }
    }

    @Override
    public void execute(Object o) {
        AdCridThreadHandler adCridThreadHandler = (AdCridThreadHandler) o;
        adCridThreadHandler.destroy();
    }

    /**
     * The cast throws ClassCastException when the result is not a b_2; otherwise the continuation
     * always completes with null.
     */
    @Override
    public Task then(Object configResult) {
        com.google.firebase.remoteconfig.internal.b_2 bVar =
                (com.google.firebase.remoteconfig.internal.b_2) configResult;
        return Tasks.forResult(null);
    }
}
