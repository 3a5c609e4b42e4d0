package common;

import android.app.Activity;
import android.content.Intent;

import vn.brarevia.JTExpessCheckshop.Login.ConfirmActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;

/**
 * Delayed screen changes: 17 leaves the splash and 18 the login for the main screen, 19 leaves
 * the sign-up for the confirmation screen; each closes the screen it leaves.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActionRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only 19 goes to the confirmation screen. 17, 18 and any other kind go to the main
        // screen.
        Class<?> next = kind == 19 ? ConfirmActivity.class : MainActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finishing removes the left screen, so back does not return to it.
        activity.finish();
    }
}
