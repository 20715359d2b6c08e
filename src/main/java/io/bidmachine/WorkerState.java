/*
 * Enumerates two worker states, Idle and Busy, with no extra data.
 */
package io.bidmachine;

public enum WorkerState {
    Idle,
    Busy
}
