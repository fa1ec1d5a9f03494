package com.landeza.integrate.callback;

/**
 * The pay callback of startPay: it is also handed to pay(), and hears the server's transaction id first.
 */
public interface GameNewPayCallBack extends GamePayCallBack {

    void payTransactionId(String transactionId);
}
