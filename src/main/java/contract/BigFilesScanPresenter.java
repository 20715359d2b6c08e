package contract;

import fancy.lib.elvifen.model.FileInfo;

import java.util.HashSet;

import presenter.Presenter;

/**
 * Presenter of the big files screen: scans with the chosen size and age levels and deletes the
 * chosen files.
 */
public interface BigFilesScanPresenter extends Presenter {
    /**
     * Scans, keeping the files that match both chosen levels.
     */
    void startScan(int sizeLevel, int timeLevel);

    void deleteFiles(HashSet<FileInfo> files);
}
