// Stand-in for the NIM SDK's AbortableFuture: a pending result whose work can be cancelled before it runs.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
