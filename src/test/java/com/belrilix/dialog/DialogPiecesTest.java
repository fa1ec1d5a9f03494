/*
 * A Robolectric test that shows an ExitDialog on a real activity and checks the Chinese labels of
 * its two buttons.
 */
package com.belrilix.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogPiecesTest {

    @Test
    public void exitDialogShowsItsTwoButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitDialog dialog = new ExitDialog(activity);
        dialog.show();
        // The ids are looked up by resource name at run time, so renaming dialog_exit or
        // dialog_cancel in the layout makes the lookup find no button and the test fail.
        Button exit = dialog.findViewById(activity.getResources().getIdentifier("dialog_exit", "id", activity.getPackageName()));
        Button cancel = dialog.findViewById(activity.getResources().getIdentifier("dialog_cancel", "id", activity.getPackageName()));
        assertEquals("退出", exit.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        // No assertion follows: the clicks only have to run without throwing.
        exit.performClick();
        cancel.performClick();
    }
}
