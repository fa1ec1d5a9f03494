package com.landeza.achive.simulateactivity;

/**
 * How a simulated dialog ended.
 */
public interface SimulateLoginCallBack {

    void finishFail();

    void finished();

    void cancel();
}
