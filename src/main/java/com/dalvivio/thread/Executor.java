/*
 * Contract for running, delaying and cancelling Runnable work.
 */
package com.dalvivio.thread;

public interface Executor {
    public void execute(Runnable command);
    public void delayExecute(Runnable command , long delay);
    public void cancelExecute(Runnable command);
}
