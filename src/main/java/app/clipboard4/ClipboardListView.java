package app.clipboard4;

import fancy.lib.clipboardmanager.model.ClipContent;

import presenter.Presenter;

/**
 * Presenter-facing operations for the clipboard list: clearing the history and the current clip,
 * putting a stored clip back on the clipboard, deleting one, saving an edit and marking all viewed.
 */
public interface ClipboardListView extends Presenter
{
    void refreshList();

    void hideLoading();

    void onClipRemoved( ClipContent content );

    void onClipAdded( ClipContent content );

    void onClipSaved( ClipContent content, String text );

    void onClipsCleared();
}
