package com.landeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landeza.achive.simulateactivity.SimulateLoginActivity;

import org.robolectric.Robolectric;

/**
 * The simulated channel's login screen as a player uses it.
 */
public final class LoginScreen {

    private LoginScreen() {
    }

    /** Opens the login screen that from started, types the account and presses the login button. */
    public static SimulateLoginActivity submit(Activity from, String uid, String pwd) {
        SimulateLoginActivity screen = Robolectric.buildActivity(SimulateLoginActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup form = form(screen);
        ((EditText) form.getChildAt(0)).setText(uid);
        ((EditText) form.getChildAt(1)).setText(pwd);
        form.getChildAt(2).performClick();
        return screen;
    }

    /** The screen's fields and button. */
    public static ViewGroup form(SimulateLoginActivity screen) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }
}
