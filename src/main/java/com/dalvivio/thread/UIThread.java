/*
 * Holds one process-wide Executor and forwards UI work to it. run falls back to running the
 * command inline on the calling thread when none is registered, while delayExecute and
 * cancelExecute use the executor directly, so registerExecutor must be called first.
 */
package com.dalvivio.thread;

public class UIThread {
    private static Executor executor;

    public static boolean isExecutorRegistered(){
        return executor != null;
    }

    public static void registerExecutor(Executor executor){
        // A later registration replaces the earlier executor.
        UIThread.executor = executor;
    }
    public static void run(final Runnable runnable) {
        if(executor != null){
            executor.execute(runnable);
        }else {
            runnable.run();
        }
    }

    public static void delayExecute(Runnable runnable , long delay) {
        executor.delayExecute(runnable, delay);
    }
    public static void cancelExecute(Runnable runnable) {
        executor.cancelExecute(runnable);
    }
}
