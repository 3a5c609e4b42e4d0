/*
 * Reads and writes a login flag and string values in a private SharedPreferences file of the
 * application context.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app session: the app's SharedPreferences with the login flag and the stored strings.
 */
public class WrapperHandler {

    public final int kind;

    /**
     * Static, so every instance shares this one editor field; each setter replaces it with a fresh
     * editor before writing.
     */
    public static SharedPreferences.Editor prefsEditor;

    public Object target;

    public WrapperHandler(Context context) {
        kind = 16;
        target = context.getApplicationContext().getSharedPreferences("vn.brarevia.JTExpessCheckshop", Context.MODE_PRIVATE);
    }

    public Boolean isUserLogged() {
        return ((SharedPreferences) target).getBoolean("userLogged", false);
    }

    public String getStringPref(String key) {
        // A missing key yields an empty string, not null.
        return ((SharedPreferences) target).getString(key, "");
    }

    public void setUserLogged(Boolean value) {
        prefsEditor = ((SharedPreferences) target).edit();
        prefsEditor.putBoolean("userLogged", value);
        // apply updates the in-memory values at once and writes to disk asynchronously.
        prefsEditor.apply();
    }

    public void putStringPref(String key, String value) {
        prefsEditor = ((SharedPreferences) target).edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }
}
