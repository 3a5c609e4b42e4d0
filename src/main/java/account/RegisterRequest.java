/*
 * Sends a signup as a POST whose body Volley builds by form-encoding the map from getParams. The
 * five user values are fixed at construction. The device token is read from the session each time
 * getParams runs. Every request carries the same Basic authorization header.
 */
package account;

import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import vn.brarevia.JTExpessCheckshop.BaseActivity;

public final class RegisterRequest extends StringRequest {
    public final String emailAddress;
    public final String password;
    public final String fullName;
    public final String phoneNumber;
    public final String userName;

    public RegisterRequest(String url, SignupResponseListener listener, SignupResponseListener errorListener, String emailAddress, String password, String fullName, String phoneNumber, String userName) {
        super(Request.Method.POST, url, listener, errorListener);
        this.emailAddress = emailAddress;
        this.password = password;
        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
        this.userName = userName;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // NO_WRAP keeps the encoded credentials on one line, since a line break would end the
        // header value.
        headers.put("Authorization", "Basic " + Base64.encodeToString("API_USER:API_PASSWORD".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return headers;
    }
    
    @Override
    public final Map<String, String> getParams() {
        // Domain and UserType are constant. The other keys copy the fields as given, with no empty
        // checks here; SignupClickListener performs those before building the request.
        Map<String, String> params = new HashMap<>();
        params.put("Domain", "portal.example");
        params.put("UserCode", BaseActivity.session.getStringPref("deviceToken"));
        params.put("UserType", "basic");
        params.put("UserName", this.emailAddress);
        params.put("UserPassWord", this.password);
        params.put("FullName", this.fullName);
        params.put("PhoneNumber", this.phoneNumber);
        params.put("EmailAddress", this.userName);
        return params;
    }
}
