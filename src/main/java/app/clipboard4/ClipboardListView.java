package app.clipboard4;

import fancy.lib.clipboardmanager.model.ClipContent;

import presenter.Presenter;

/**
 * Presenter-facing operations for the clipboard list: loading, filling and removing items.
 */
public interface ClipboardListView extends Presenter
{
    void clearItems();

    void hideLoading();

    void lastItemRemoved();

    void onRemove( ClipContent content );

    void removeItem( ClipContent content );

    void setItems( ClipContent content, String keyword );
}
