/*
 * Receives traffic updates, logs each one, and hands the LongPair to the toolbar service. It does
 * this by posting a ServiceDispatchRunnable with code 2 to the service's handler, so the update
 * runs on that handler's thread, not the caller's.
 */
package app.toolbar.listener;

import app.traffic.TrafficObserver;

import app.wifisecurity.ServiceDispatchRunnable;

import fancy.lib.toolbar.service.ToolbarService;

import util.LongPair;

public final class NetworkUpdateForwarder implements TrafficObserver {
    public final ToolbarService service;

    public NetworkUpdateForwarder(ToolbarService toolbarService) {
        this.service = toolbarService;
    }

    @Override // app.traffic.TrafficObserver
    public final void onTrafficUpdate(LongPair longPair) {
        ToolbarService toolbarService = this.service;
        ToolbarService.LOGGER.log("==> update NetworkUpdateEvent");
        // Posting means the update runs later, queued in order behind earlier messages on the same
        // handler.
        toolbarService.handler.post(new ServiceDispatchRunnable(2, toolbarService, longPair));
    }
}
