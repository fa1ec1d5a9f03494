/*
 * Bundles a dialog, an untyped callback, an item listener and a clickable flag. It holds no click
 * logic of its own: every member only returns what the constructor received.
 */
package com.landeza.integrate.choose;

import android.app.Dialog;

/**
 * 选择对话框的适配器: 点击某一项时把位置和回调交给监听器, 然后关闭对话框
 */
public class ChooseAdapter {

    private final Dialog dialog;
    private final Object callback;
    private final OnChooseItemListener listener;
    private final boolean clickable;

    public ChooseAdapter(Dialog dialog, Object callback, OnChooseItemListener listener, boolean clickable) {
        this.dialog = dialog;
        this.callback = callback;
        this.listener = listener;
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public OnChooseItemListener getListener() {
        return listener;
    }

    public Object getCallback() {
        return callback;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnChooseItemListener {
        /**
         * Receives an Object callback and a position; the adapter's getCallback returns, untyped,
         * the object it was built with.
         */
        void onItemClick(Object callback, int position);
    }
}
