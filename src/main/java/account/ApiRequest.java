/*
 * Builds Volley string requests for the login call and for JSON posts from checklist and
 * notification screens. The two constructors set type, payload and source. When Volley sends the
 * request, getBody and getHeaders switch on type. Type 0 is a GET that sends the login name and
 * password in headers under Basic authorization. Other types send a JSON body under a Bearer token
 * read from the session.
 */
package account;

import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Notification.NotificationDetailFragment;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class ApiRequest extends StringRequest {
    // Selects which body and headers this request builds
    public final int type;
    /**
     * What this holds depends on type: the login name for 0, the string "read" or "delete" for 1,
     * a JSONArray of files for 2, and file data as a String for 3. getBody casts it to match.
     */
    public final Object payload;
    /**
     * For the login constructor this holds the password. Otherwise it is the Fragment whose fields
     * fill the body, and getBody casts it to the class its type expects.
     */
    public final Object source;

    /**
     * Always a POST. The caller must pair n with a matching fragment: ChecklistFragment for 2 or
     * 3, NotificationDetailFragment for 1. Otherwise getBody throws ClassCastException.
     */
    public ApiRequest(Fragment fragment, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Object object, int n) {
        super(Request.Method.POST, url, listener, errorListener);
        type = n;
        source = fragment;
        payload = object;
    }

    /**
     * Always a GET with type 0, so getBody uses Volley's default and the credentials travel only
     * in the headers built by getHeaders.
     */
    public ApiRequest(String url, LoginResponseListener listener, LoginResponseListener errorListener, String username, String password) {
        super(Request.Method.GET, url, listener, errorListener);
        type = 0;
        payload = username;
        source = password;
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        JSONObject json;
        switch (type) {
            // Type 0 and any unhandled value fall through to Volley's default body.
            default:
                return super.getBody();
            case 3:
                json = new JSONObject();
                try {
                    JSONObject fileDataObject = new JSONObject();
                    fileDataObject.put("FileName", "image.jpg");
                    fileDataObject.put("FileData", (String) payload);
                    json.put("Action", "POSM-SHOP-AUDIT");
                    json.put("DocumentID", ((ChecklistFragment) source).checklistId);
                    json.put("Params", fileDataObject);
                } catch (JSONException e) {
                    // If a put fails, the exception is only printed, and the partly filled object
                    // is still serialised and sent.
                    e.printStackTrace();
                }
                return json.toString().getBytes(StandardCharsets.UTF_8);

            case 2:
                ChecklistFragment checklistFragment = (ChecklistFragment) source;
                json = new JSONObject();
                try {
                    JSONObject fileDataObject = new JSONObject();
                    fileDataObject.put("MapPosition", checklistFragment.statusView.getText().toString());
                    // The distance is turned into its string form by concatenation. The view texts
                    // are read at the moment Volley asks for the body.
                    fileDataObject.put("Distance", checklistFragment.distance + "");
                    fileDataObject.put("Branch", checklistFragment.selectedBranch);
                    fileDataObject.put("ItemCode", checklistFragment.code);
                    fileDataObject.put("Files", (JSONArray) payload);
                    fileDataObject.put("Description", checklistFragment.remarkEdit.getText().toString());
                    json.put("DataSource", "[TMK].[POSM_ShopAudit_SaveID]");
                    json.put("Action", "POSM-SHOP-AUDIT");
                    json.put("DocumentID", checklistFragment.checklistId);
                    json.put("Params", fileDataObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return json.toString().getBytes(StandardCharsets.UTF_8);

            case 1:
                String string = (String) payload;
                json = new JSONObject();
                try {
                    JSONObject paramsObject = new JSONObject();
                    // At most one flag is true. "read" gives IsRead true and IsDelete false,
                    // "delete" gives the reverse, and any other string gives both false. A null
                    // payload throws here.
                    paramsObject.put("IsRead", string.equals("read"));
                    paramsObject.put("IsDelete", string.equals("delete"));
                    json.put("DataSource", "[TMK].[Notification_SaveID]");
                    json.put("Action", "POSM-SHOP-AUDIT");
                    json.put("DocumentID", ((NotificationDetailFragment) source).documentId);
                    json.put("Params", paramsObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return json.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        switch (type) {
            case 0:
                headers.put("Authorization", "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                headers.put("DomainCode", "api.example");
                headers.put("UserLogin", (String) payload);
                headers.put("Password", (String) source);
                break;
            default:
                // This is the token LoginResponseListener stores under userToken after a
                // successful login.
                headers.put("Authorization", "Bearer " + BaseActivity.session.getStringPref("userToken"));
                headers.put("Content-Type", "application/json");
                break;
        }
        return headers;
    }
}
