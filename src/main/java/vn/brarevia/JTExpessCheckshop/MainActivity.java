package vn.brarevia.JTExpessCheckshop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import app.state.WrapperHandler;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public Window mainWindow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Image library initialization
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setProgressiveJpegConfig(new SimpleProgressiveJpegConfig()).setDownsampleEnabled(true).setResizeAndRotateEnabledForNetwork(true).build());

        mainWindow = getWindow();
        // Translucent status must be cleared and system bar backgrounds drawn, or the status bar
        // color set below has no visible effect.
        mainWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mainWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mainWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.themeColor));

        NavigationUI.setupWithNavController((BottomNavigationView) findViewById(R.id.main_menu), Navigation.findNavController(this, R.id.nav_host_fragment));

        // The token request runs on the messaging executor; results arrive through the task, not
        // this thread. Firebase's init provider starts the app's FirebaseApp; where no provider ran, it starts here.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> Log.d("FCM", token));
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Runs before onCreate, so the session is opened here on the application's preferences.
        session = new WrapperHandler(base);
        String currentLanguage = BaseActivity.session.getStringPref("language");
        // An empty stored language falls back to "vi" so the wrapped context always gets a locale.
        if (currentLanguage.isEmpty())
            currentLanguage = "vi";
        super.attachBaseContext(BaseActivity.applyLocale(base, currentLanguage));
    }
}
