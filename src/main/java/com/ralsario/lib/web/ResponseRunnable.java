/*
 * Holds a request and a result string; run() hands the string to deliverResponse on whichever
 * thread runs it.
 */
package com.ralsario.lib.web;

public class ResponseRunnable implements Runnable {
    private final RalsarioRequset mRequest;
    private final String result;
    public ResponseRunnable(RalsarioRequset mRequest, String result){
        this.mRequest=mRequest;
        this.result=result;

    }

    @Override
    public void run() {
       mRequest.deliverResponse(result);
    }
}
