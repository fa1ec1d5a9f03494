/*
 * Each method matches an Activity callback of the same name and arguments. Together they cover
 * creation through destruction, plus results, new intents, back presses, configuration changes and
 * state saving.
 */
package com.landeza.integrate.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's calls that SDKZY passes on to the channel.
 */
public interface IActivityListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onResume();

    void onStart();

    void onRestart();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();
}
