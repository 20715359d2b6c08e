package b9;

import java.util.List;

import fancy.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import zenvetec.ShareView;

/**
 * The app's merged lambda. Kind 2: the history entries found for the typed text are listed on the
 * edit-url screen.
 */
public final class d_2 implements Consumer {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 2: {
                // Kind 2 requires target to be the edit-url presenter and value to be a List.
                ShareView view = ((WebBrowserEditUrlPresenter) target).view;
                // There is no view once the screen is gone, and the result is then dropped.
                if (view != null) {
                    view.showShareTargets((List) value);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
