/*
 * Creates the shared Registry instance on first use, before the parent onCreate runs, so it exists
 * for the rest of activity creation.
 */
package com.welvelix.common.ui.activity;

import android.os.Bundle;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import app.task.Registry;

import presenter.Presenter;

public abstract class ThemedBaseActivity<P extends Presenter> extends PresentableBaseActivity<P> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Registry.instance == null) {
            Registry.instance = new Registry();
        }

        super.onCreate(savedInstanceState);
    }
}
