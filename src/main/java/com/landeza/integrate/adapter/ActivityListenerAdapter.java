/*
 * Each body is empty. A subclass that overrides a method without calling super loses nothing, and
 * a method it does not override has no effect when called.
 */
package com.landeza.integrate.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.landeza.integrate.callback.IActivityListener;

/**
 * An IActivityListener that does nothing; a channel overrides the calls it needs.
 */
public class ActivityListenerAdapter implements IActivityListener {

    /**
     * All overrides here return without side effects, so calling them in any order or any number
     * of times is harmless.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
