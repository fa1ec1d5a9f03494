package com.landeza.integrate;

import android.content.Intent;

/**
 * The splash that a game launches first: after the frames it opens the game's activity that the
 * MainActivity setting names.
 */
public class SplashActivity extends SplashScreenActivity {

    @Override
    protected void jumpMainActivity() {
        String mainActivity = ComponentFactory.getInstance().getSDKConfigData(this).getValue("MainActivity");
        startActivity(new Intent().setClassName(this, mainActivity));
        finish();
    }
}
