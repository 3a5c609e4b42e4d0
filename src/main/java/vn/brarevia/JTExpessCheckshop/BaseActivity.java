/*
 * Shared base for the app's activities. On creation it opens the session and works out the
 * device's local IPv4 address, and stores both in static fields that fragments and services read.
 * The address goes into apiQuery, the query string appended to API URLs, so those URLs are
 * complete only after some BaseActivity has run onCreate in the process. Instances also offer a
 * network check, an OK-only alert and a top-centred toast, and static helpers build random tokens
 * and locale contexts.
 */
package vn.brarevia.JTExpessCheckshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.state.WrapperHandler;

import common.DialogClickListener;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Replaced on every BaseActivity onCreate, and also by NotificationService, so all screens
     * share the most recently created session.
     */
    public static WrapperHandler session;
    public static String apiQuery;
    public static String localIp;
    public ConnectivityManager connectivityManager;

    /**
     * Builds 16 characters, each drawn by SecureRandom from 36 uppercase letters and digits,
     * giving 36^16 possible values.
     */
    public static String generateToken() {
        Random random = new SecureRandom();
        String allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder stringBuilder = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            stringBuilder.append (allowedChars.charAt (random.nextInt (allowedChars.length ())));
        }
        return stringBuilder.toString();
    }

    /**
     * Also sets the JVM default locale, which is a process-wide change; the caller must use the
     * returned context to get resources in the new locale and layout direction.
     */
    public static Context applyLocale(Context base, String lang) {
        Locale locale = new Locale (lang);
        Locale.setDefault (locale);
        Configuration config = base.getResources ().getConfiguration ();
        config.setLocale (locale);
        config.setLayoutDirection (locale);
        return base.createConfigurationContext (config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        session = new WrapperHandler (this);
        connectivityManager = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
        String string = null;
        // prefer the Wi-Fi address, otherwise the first non-loopback IPv4 address of any interface
        ConnectivityManager cm = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
        // a device without Wi-Fi hardware has no Wi-Fi network info
        NetworkInfo wifi = cm != null ? cm.getNetworkInfo (ConnectivityManager.TYPE_WIFI) : null;
        if (wifi != null && wifi.isConnected ()) {
            WifiManager wm = (WifiManager) getApplicationContext ().getSystemService (Context.WIFI_SERVICE);
            if (wm != null && wm.isWifiEnabled ()) {
                int ip = wm.getConnectionInfo ().getIpAddress ();
                string = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
            }
        }
        if (TextUtils.isEmpty (string)) {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces ();
                // The label lets the first non-empty IPv4 address end both loops at once.
                exit:
                while (interfaces.hasMoreElements ()) {
                    NetworkInterface iface = interfaces.nextElement ();
                    Enumeration<InetAddress> addresses = iface.getInetAddresses ();
                    while (addresses.hasMoreElements ()) {
                        InetAddress inetAddress = addresses.nextElement ();
                        if (!inetAddress.isLoopbackAddress () && (inetAddress instanceof Inet4Address)) {
                            string = inetAddress.getHostAddress ();
                            if (!TextUtils.isEmpty (string)) {
                                break exit;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                Log.e ("IP Address", "getLocalIpAddress", ignored);
            }
        }
        localIp = TextUtils.isEmpty (string) ? "127.0.0.1" : string;
        apiQuery = "?ip=" + localIp + "&version=1.0.7&build=30";
    }

    /**
     * Needs connectivityManager from onCreate; returns false when there is no active network or it
     * is not connected.
     */
    public final Boolean isNetworkAvailable() {
        return connectivityManager.getActiveNetworkInfo () != null && connectivityManager.getActiveNetworkInfo ().isConnected ();
    }

    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder (this);
        builder.setTitle (title);
        builder.setMessage (message);
        builder.setPositiveButton (android.R.string.ok, new DialogClickListener (0));
        builder.create ().show ();
    }

    public final void showToast(String message) {
        // Shown at the top centre of the screen with no offset.
        Toast toast = Toast.makeText (getApplicationContext (), message, Toast.LENGTH_SHORT);
        toast.setGravity (Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
        toast.show ();
    }
}
