package vn.brarevia.JTExpessCheckshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Set;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import network.RequestQueueSingleton;

import stub.ApiServer;

/** Shared steps of the tests: wait for the stand-in server's answers, and log a seeded user in. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds: Volley answers on its own threads and posts back to it. */
    public static void until(BooleanSupplier condition) {
        // A 10 s limit turns a condition that never holds into a failure, not a hang.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle before checking, so answers already posted are handled first.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 10 s");
            }
            try {
                // Gives Volley's threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Creates, starts and shows the activity that the app asked for last, as Android would, and destroys it when it
     * finished itself meanwhile; null when none was asked for.
     */
    public static Activity next() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and makes the activity visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            if (controller.get().isFinishing()) {
                // An activity that finished itself is taken through the rest of its lifecycle, as
                // Android would.
                controller.pause().stop().destroy();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the app's Volley queue has handed every answer on. */
    public static void allAnswered() {
        // Both fields are private, one in the app's singleton and one in Volley's RequestQueue.
        RequestQueue queue = ReflectionHelpers.getField(RequestQueueSingleton.getInstance(RuntimeEnvironment.getApplication()), "requestQueue");
        Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
        until(() -> {
            // Volley changes this set from its own threads while holding its lock, so read it
            // under the same lock.
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    /** Stores a logged-in session with a valid token, as a successful login leaves it. */
    public static void logIn(String userName) {
        ApiServer server = ApiServer.start();
        // commit() writes at once, so the session is stored before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("vn.brarevia.JTExpessCheckshop", Context.MODE_PRIVATE).edit()
                .putBoolean("userLogged", true)
                .putString("userToken", server.tokenFor(userName))
                .putString("userName", userName)
                .commit();
    }
}
