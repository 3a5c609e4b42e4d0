/*
 * Splash screen. BaseActivity first sets up the session and apiQuery, then this shows a full-bleed
 * layout under a transparent status bar and, 2000 ms later, runs ActionRunnable(17, this) on the
 * main thread that created the Handler.
 */
package vn.brarevia.JTExpessCheckshop;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import common.ActionRunnable;

public class SplashActivity extends BaseActivity {
    public static final int LAUNCH_DELAY_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427363);
        // lay the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        new Handler().postDelayed(new ActionRunnable(17, this), 2000L);
    }
}
