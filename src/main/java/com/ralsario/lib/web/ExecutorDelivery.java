package com.ralsario.lib.web;

import android.os.Handler;

/**
 * Hands every result string to the handler's thread (the main looper), where the request
 * delivers it to its callbacks.
 */
public class ExecutorDelivery {
    private final Executor executor;

    public ExecutorDelivery(final Handler handler) {
        executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }

    public void postResponse(RalsarioRequset request, String response) {
        executor.execute(new ResponseRunnable(request, response));
    }
}
