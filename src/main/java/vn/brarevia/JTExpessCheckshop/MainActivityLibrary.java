package vn.brarevia.JTExpessCheckshop;

import a6.j_2;
import a6.o_2;

import a8.a0_2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import b9.s;

import c1.d0_2;
import c1.l_2;
import c1.v_2;

import com.facebook.imagepipeline.nativecode.NativeCodeInitializer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import e4.d_2;
import e4.e_2;
import e4.h_2;

import g.q_2;

import g4.f_2;

import j8.g_2;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

import k7.i_2;

import l4.a_2;

import n3.b_2;

import r6.k_2;

/*
 * Out of the build (pom.xml, README): the library internals that had been inlined into MainActivity.onCreate,
 * kept as the first commit had them. In the app they gave way to the public calls Fresco.initialize(..),
 * ContextCompat.getColor(..), NavigationUI.setupWithNavController(..) and FirebaseMessaging.getInstance().getToken().
 */
public class MainActivityLibrary extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        d_2 configBuilder = new d_2(this);
        configBuilder.c = new f_2();
        configBuilder.d = true;
        configBuilder.b = true;
        e_2 config = new e_2(configBuilder);

        // Image library initialization
        a_2.n();
        // Priority 5 is Log.WARN. A repeated initialization only warns, the flag stays set, and
        // startup continues.
        if (b_2.b) {
            Log.println(5, "unknown:".concat(b_2.class.getSimpleName()),
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            b_2.b = true;
        }
        s.q = true;

        boolean nativeLoaderInitialized;
        // Read under the class lock so the check agrees with the install step below, which holds
        // the same lock.
        synchronized (o4.a_2.class) {
            nativeLoaderInitialized = o4.a_2.a_3 != null;
        }
        // When a delegate is already installed, the whole native setup below is skipped.
        if (!nativeLoaderInitialized) {
            a_2.n();
            try {
                try {
                    // Looked up reflectively, so a missing or failing native initializer lands in
                    // the catch and the fallback is installed instead of crashing startup.
                    NativeCodeInitializer.class.getMethod("init", Context.class).invoke(null, this);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    // Native initializer unavailable: install the fallback loader delegate
                    f2.b_2 fallbackDelegate = new f2.b_2(23);
                    synchronized (o4.a_2.class) {
                        // Re-checked inside the lock: another thread may have installed a delegate
                        // after the first check, and a second install is rejected.
                        if (o4.a_2.a_3 != null) {
                            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
                        }
                        o4.a_2.a_3 = fallbackDelegate;
                    }
                }
            } finally {
                // Runs whether the initializer succeeded or fell back, and also when the
                // re-initialization check throws.
                a_2.n();
            }
        }

        Context applicationContext = getApplicationContext();
        synchronized (h_2.class) {
            if (h_2.s != null) {
                Log.println(5, "unknown:".concat(h_2.class.getSimpleName()),
                        "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior.");
            }
            // Always replaces the instance, even when one exists; the warning above only logs, it
            // does not skip.
            h_2.s = new h_2(config);
        }
        a_2.n();
        // One context object is assigned to both static fields, so they refer to the same
        // instance.
        y3.b_2.v = b_2.a_3 = new n3.e_2(applicationContext);
        a_2.n();
        a_2.n();

        Object colorLock = b0.f_2.a;
        mainWindow.setStatusBarColor(b0.b_2.a(this, R.color.themeColor));

        k_2 navigationBarView = (BottomNavigationView) findViewById(R.id.main_menu);
        v_2 host = com.facebook.imagepipeline.nativecode.b_2.t(this);
        i_2.g(navigationBarView, "navigationBarView");
        navigationBarView.setOnItemSelectedListener(new p0.b_2(2, host));
        // The listener holds the bar only weakly, so being in the host's listener list does not
        // keep the bar reachable.
        WeakReference<k_2> barRef = new WeakReference<>(navigationBarView);
        g1.a_2 listener = new g1.a_2(barRef, host);
        host.p.add(listener);
        g_2 backStack = host.g;
        // Listeners added to the host are not called for a destination already on the back stack,
        // so the current top entry is delivered by hand once.
        if (!backStack.isEmpty()) {
            l_2 entry = (l_2) backStack.i();
            d0_2 destination = entry.p;
            entry.c();
            listener.a(host, destination);
        }

        a0_2 messagingStore = FirebaseMessaging.k;
        FirebaseMessaging messaging;
        // The singleton lookup is made under the class lock.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(f7.g_2.b());
        }
        a6.i_2 tokenTaskSource = new a6.i_2();
        // The token request runs on the messaging executor; results arrive through the task, not
        // this thread.
        messaging.f.execute(new q_2(messaging, 13, tokenTaskSource));
        o_2 updatedTokenTask = tokenTaskSource.a;
        p9.e_2 successListener = new p9.e_2(3);
        u2.f_2 executor = j_2.a;
        a6.l_2 onSuccessTask = new a6.l_2(executor, successListener);
        updatedTokenTask.b.d(onSuccessTask);
        updatedTokenTask.m();
    }
}
