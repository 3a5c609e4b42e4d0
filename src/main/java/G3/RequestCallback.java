package G3;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callbacks of the device registration: 23 on success, 24 on error; both only log.
 */
public final class RequestCallback implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Neither callback reads kind. It only records which role the instance was made for.
     */
    public final int kind;

    public RequestCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        Log.d("DeviceRegistration", response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("DeviceRegistration", "registration failed", error);
    }
}
