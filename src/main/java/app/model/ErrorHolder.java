/*
 * Mutable holder for one error flow adapter, null until assigned.
 */
package app.model;

import coroutine.bridge.FlowAdapter;

public final class ErrorHolder {

    public FlowAdapter error;

}
