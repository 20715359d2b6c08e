package consumers;

import java.util.List;

import contract.RecycleBinView;
import fancy.lib.alvavel.ui.presenter.PhotoRecycleBinPresenter;
import io.reactivex.rxjava3.functions.Consumer;
import recyclebin.RecycleBinPhotoGroup;

/**
 * Hands the loaded recycle bin groups to the presenter's view, if it still has one.
 */
public final class RecycleBinLoadConsumer implements Consumer<List<RecycleBinPhotoGroup>> {
    public final PhotoRecycleBinPresenter presenter;

    public RecycleBinLoadConsumer(PhotoRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(List<RecycleBinPhotoGroup> groups) {
        // The view is read when the result arrives. The cast requires it to be a RecycleBinView.
        RecycleBinView view = (RecycleBinView) presenter.view;
        // When the presenter has no view, the groups are dropped.
        if (view != null) {
            view.onPhotosLoaded(groups);
        }
    }
}
