package com.belrilix.dialog;

import android.os.Handler;

/**
 * MessageTimerTask 的拥有者: 定时消息发往它的 handler
 */
final class HandlerHost {
    final Handler handler;

    HandlerHost(Handler handler) {
        this.handler = handler;
    }
}
