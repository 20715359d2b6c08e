/*
 * Offers a public static instance slot that this class never assigns itself.
 */
package app.task;

import android.util.SparseArray;

import java.util.ArrayList;

public final class Registry {

    public static Registry instance;

    public Registry() {
        new ArrayList<>();
        new SparseArray<>();
    }

}
