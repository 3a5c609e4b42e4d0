package data;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;

/**
 * The logged-in requests that need no screen state; kind selects the body. 1 registers the device
 * for pushes, 2 and 3 read the login info, 4 the priority summary, 5 and 7 the task list and 6 the
 * notification list.
 */
public final class DataRequest extends StringRequest {
    /**
     * Also selects the body in getBody. 2, 3 and any unlisted kind send the base request's body.
     */
    public final int kind;

    public DataRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int kind) {
        super(method, url, listener, errorListener);
        this.kind = kind;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Read each time headers are built, so every send carries the token stored at that moment.
        headers.put("Authorization", "Bearer " + BaseActivity.session.getStringPref("userToken"));
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // If a put throws, the partly filled object is still serialized and sent.
        JSONObject json = new JSONObject();
        try {
            switch (kind) {
                case 1:
                    JSONObject params = new JSONObject();
                    params.put("DeviceToken", BaseActivity.session.getStringPref("fcmToken"));
                    json.put("DataSource", "[TMK].[UserDevice_SaveID]");
                    json.put("Action", "USER-DEVICE-REGISTRATION");
                    json.put("Params", params);
                    break;
                case 4:
                    json.put("DataSource", "[TMK].[Task_PrioritySummary]");
                    json.put("Action", "API-TASK-PRIORITY-SUMMARY");
                    break;
                case 5:
                case 7:
                    json.put("DataSource", "[TMK].[Task_Select]");
                    json.put("Action", "API-TASK-LIST");
                    break;
                case 6:
                    json.put("DataSource", "[TMK].[Notification_Select]");
                    json.put("Action", "API-NOTIFICATION-LIST");
                    break;
                default:
                    // 2 and 3 are GETs without a body.
                    return super.getBody();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encoded as UTF-8 to match the JSON content type declared in the headers.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
