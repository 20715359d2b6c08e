/*
 * Serves as the abstract base for presenters whose view is a ProgressView; subclasses supply
 * refreshAccountState, and error messages go to a background task.
 */
package com.welvelix.license.ui.presenter;

import app.wifisecurity.LicenseDispatchRunnable;

import app.core2.ThreadPools;

import app.view.contract.MessageView;
import app.view.contract.ProgressView;

public abstract class BaseAccountLicenseUpgradePresenter extends LicenseUpgradePresenter<ProgressView> implements MessageView {
	public static final int DEFAULT_STATE = 0;

	public abstract void refreshAccountState();

	@Override
	public final void showErrorMessage(String msg) {
		// With no bound view there is no screen to report to, so the message is dropped; otherwise
		// it goes, with action 2, to a task on the normal-priority pool.
		if ((ProgressView) this.view == null) {
			return;
		}
		LicenseDispatchRunnable loginErrorRunnable = new LicenseDispatchRunnable(2, this, msg);
		ThreadPools.normalPriorityPool.execute(loginErrorRunnable);
	}
}
