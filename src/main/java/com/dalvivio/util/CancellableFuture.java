/*
 * Callback contract for stopping work that is still pending.
 */
package com.dalvivio.util;

public interface CancellableFuture {

    void cancel();
}
