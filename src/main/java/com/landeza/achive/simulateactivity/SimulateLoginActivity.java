/*
 * Builds its form in code, with no layout resource: two text fields stacked above a button in a
 * vertical LinearLayout. A click reads both fields at that moment and passes them, with this
 * activity and a fixed title, to SimulateSDK.showDialog.
 */
package com.landeza.achive.simulateactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.landeza.achive.SimulateSDK;

/**
 * The simulated channel's login screen: a user id, a password and a login button.
 */
public class SimulateLoginActivity extends Activity {

    /**
     * Fields, not locals, so the click listener can read their text when the button is pressed.
     */
    EditText userIdView;
    EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        userIdView = new EditText(this);
        userIdView.setHint("用户名");
        passwordView = new EditText(this);
        passwordView.setHint("密码");
        // The password variation masks typed text only when it is combined with TYPE_CLASS_TEXT,
        // as here.
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields give empty strings here, not null.
                String uid = userIdView.getText().toString();
                String pwd = passwordView.getText().toString();
                // type 2 logs in through the server and closes this screen when done
                SimulateSDK.getInstance().showDialog(SimulateLoginActivity.this, "正在登录", uid, 2, uid, pwd);
            }
        });
        // The order of addView is the top-to-bottom order on screen.
        layout.addView(userIdView);
        layout.addView(passwordView);
        layout.addView(loginButton);
        setContentView(layout);
    }
}
