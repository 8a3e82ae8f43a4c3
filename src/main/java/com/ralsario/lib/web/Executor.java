/*
 * Runs a Runnable, leaving the choice of thread to the implementation.
 */
package com.ralsario.lib.web;

public interface Executor {
    public void execute(Runnable runnable);
}
