/*
 * Abstract unit of work with a fixed priority and type; subclasses implement execute, which
 * receives an AdLogUtils.
 */
package app.task2;

import app.ads2.AdLogUtils;

public abstract class Job {
    public final int priority;
    public final int type;

    public Job(int priority, int type) {
        this.priority = priority;
        this.type = type;
    }

    public abstract void execute(AdLogUtils logger);
}
