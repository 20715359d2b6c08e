/*
 * Collects files reported during a big-file scan into the list that ScanElviFenTask returns,
 * logging each path, display name and size through h_2.c with ScanElviFenTask's logger.
 */
package elvifen.scan;

import com.applovin.impl.mediation.ads.h_2;

import app.core2.Logger;

import fancy.lib.elvifen.model.FileInfo;

import java.util.ArrayList;

public final class FoundFileCollector {

    public final ArrayList foundFiles;

    public FoundFileCollector(ArrayList list) {
        foundFiles = list;
    }

    public final void onFileFound(FileInfo file) {
        Logger log = ScanElviFenTask.LOG;
        h_2.c(new StringBuilder("==> onFound: ").append(file.path).append(" ,").append(file.getDisplayName()).append(", size: "),
                file.size, log);
        foundFiles.add(file);
    }

}
