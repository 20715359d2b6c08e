package contract;

import android.content.Context;

import app.melmerel.recycle.FileGroup;

import java.util.ArrayList;
import java.util.List;

import presenter2.MvpView;

/**
 * View of the screen listing one kind of WhatsApp files grouped by date.
 */
public interface IJunkMessageView extends MvpView {
    Context getContext();

    /**
     * Shown while the files load, with the kind's name.
     */
    void showProgress(String name);

    /**
     * The files grouped by date.
     */
    void showJunkList(List<FileGroup> groups);

    /**
     * Called once the clean is done.
     */
    void showCleanComplete(ArrayList groups);
}
