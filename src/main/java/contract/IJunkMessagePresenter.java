package contract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import presenter.Presenter;

/**
 * Presenter of the WhatsApp file list: groups the files by date and moves the selected ones to the
 * recycle bin.
 */
public interface IJunkMessagePresenter extends Presenter {
    /**
     * Groups the given files by date.
     */
    void startScan(ArrayList files);

    /**
     * Moves the selected files of these groups to the recycle bin.
     */
    void startClean(List groups, HashSet selection);
}
