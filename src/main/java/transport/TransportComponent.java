package transport;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Variant 2 is the error listener of requests whose failure the screen ignores; it does nothing.
 */
public final class TransportComponent implements Response.ErrorListener {
    public final int variant;

    public TransportComponent(int i) {
        this.variant = i;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
