/*
 * Action mode whose title, subtitle, custom view and title-optional state live on an
 * ActionBarContextView, while menu preparation, item clicks and teardown go to a wrapped callback.
 * The menu reports back here: selections reach the click handler, and mode changes re-run
 * preparation before the presenter refresh.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

import compat.CompatDelegate;

public final class ActionModeImpl extends BaseActionMode implements MenuBuilder.Callback {
    public CompatDelegate.CallbackWrapper callback;
    public ActionBarContextView contextView;
    public WeakReference<View> customView;
    /**
     * Set once by finish so onDestroyActionMode is delivered at most once.
     */
    public boolean finished;
    public Context context;
    public MenuBuilder menu;

    /**
     * Prepares first so the presenter refresh sees the updated menu; a null presenter is skipped.
     */
    @Override // MenuBuilder.Callback
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        invalidate();
        ActionMenuPresenter actionMenuPresenter = this.contextView.d;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.n();
        }
    }

    @Override // MenuBuilder.Callback
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return this.callback.wrapped.onActionItemClicked(this, menuItem);
    }

    @Override // BaseActionMode
    public final void finish() {
        if (this.finished) {
            return;
        }
        // Set before the callback runs, so a finish call made from inside onDestroyActionMode
        // returns early instead of recursing.
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override // BaseActionMode
    public final View getCustomView() {
        // Held weakly, so null means either no view was set or it has since been collected.
        WeakReference<View> weakReference = this.customView;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override // BaseActionMode
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override // BaseActionMode
    public final MenuInflater getMenuInflater() {
        // Built fresh on each call from the context view's context, not from the stored context
        // field.
        return new CompatMenuInflater(this.contextView.getContext());
    }

    @Override // BaseActionMode
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override // BaseActionMode
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override // BaseActionMode
    public final void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override // BaseActionMode
    public final boolean isTitleOptional() {
        return this.contextView.s;
    }

    @Override // BaseActionMode
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        // Passing null clears the weak reference too, keeping getCustomView in step with the
        // context view.
        this.customView = view != null ? new WeakReference<>(view) : null;
    }

    @Override // BaseActionMode
    public final void setSubtitle(int i) {
        // Resolves the resource through the stored context, then reuses the CharSequence overload;
        // setTitle(int) does the same.
        setSubtitle(this.context.getString(i));
    }

    @Override // BaseActionMode
    public final void setSubtitle(CharSequence charSequence) {
        this.contextView.setSubtitle(charSequence);
    }

    @Override // BaseActionMode
    public final void setTitle(int i) {
        setTitle(this.context.getString(i));
    }

    @Override // BaseActionMode
    public final void setTitle(CharSequence charSequence) {
        this.contextView.setTitle(charSequence);
    }

    @Override // BaseActionMode
    public final void setTitleOptionalHint(boolean z) {
        // Kept in the inherited field as well, though isTitleOptional reads the value back from
        // the context view.
        this.titleOptionalHint = z;
        this.contextView.setTitleOptional(z);
    }
}
