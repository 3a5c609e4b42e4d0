package vn.brarevia.JTExpessCheckshop;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import common.ActionRunnable;

public class SplashActivity extends BaseActivity {
    public static final int LAUNCH_DELAY_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427363);
        // lay the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(1280);
        Window window = this.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(Color.TRANSPARENT);
        new Handler().postDelayed(new ActionRunnable(17, this), 2000L);
    }
}
