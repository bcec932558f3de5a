/*
 * Single no-argument callback, onComplete, that implementers receive when invoked.
 */
package com.melvivio.nfilter.listener;

public interface CompletionCallback {
    public void onComplete();
}
