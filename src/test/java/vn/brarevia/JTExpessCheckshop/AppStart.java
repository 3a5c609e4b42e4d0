package vn.brarevia.JTExpessCheckshop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.ApiServer;

/**
 * The start driver (README: "Start the app"): starts the API server stand-in, launches the manifest's launcher
 * activity in Robolectric as Android would, lets the splash delay pass, follows the screens the app opens and
 * prints the one it reaches. Not a test: surefire's default includes leave it out; it is run by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ApiServer.start();
        // Resolve the entry screen the way the launcher does, by action, category and this
        // package, so a renamed launcher activity needs no change here.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher activity. If there are several, the
        // first one returned wins.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity.
        RuntimeEnvironment.getApplication().startActivity(launch.setClassName(launcher.activityInfo.packageName,
                launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity screen = null;
        // Each opened screen gets three seconds of main-looper time, enough for a splash delay to
        // start the next one. The loop ends once no further activity was started.
        for (Activity next = TestSupport.next(); next != null; next = TestSupport.next()) {
            screen = next;
            System.out.println("opened: " + screen.getClass().getSimpleName());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        // If no activity ever started, screen is still null and this line throws.
        System.out.println("screen: " + screen.getClass().getSimpleName());
        if (screen instanceof FragmentActivity) {
            printFragments(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
        }
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printFragments(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) {
                System.out.println("fragment: " + fragment.getClass().getSimpleName());
                printFragments(fragment.getChildFragmentManager().getFragments());
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // An empty field falls back to its hint, so input boxes still print what they ask for.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("text: " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
