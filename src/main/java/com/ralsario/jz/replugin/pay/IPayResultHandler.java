/*
 * Callback that receives a payment outcome as a status string and a tip message.
 */
package com.ralsario.jz.replugin.pay;

public interface IPayResultHandler {
    void handlePayResult(String status,String tips);
}
