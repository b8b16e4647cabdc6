/*
 * An immutable record of a tag, a synchronous flag and a runnable; all three are public final
 * fields set once.
 */
package app.core;

/** A piece of work handed to an instance's TaskHandler. */
public final class Job {
    public final String tag;
    public final boolean isSynchronous;
    public final Runnable runnable;

    public Job(String tag, boolean isSynchronous, Runnable runnable) {
        this.tag = tag;
        this.isSynchronous = isSynchronous;
        this.runnable = runnable;
    }
}
