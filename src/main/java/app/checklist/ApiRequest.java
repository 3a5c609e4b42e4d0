/*
 * Builds authenticated POST requests for two screens and picks the body, headers and form fields
 * by requestType. Volley calls getHeaders and getBody when it sends the request. For type 0,
 * Volley's default getBody form-encodes the map from getParams. For type 1, getBody builds JSON
 * from the task detail fragment and getParams falls back to the default. The fragment must be the
 * kind its type casts to.
 */
package app.checklist;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Task.BranchFragment;
import vn.brarevia.JTExpessCheckshop.Task.TaskDetailFragment;

public final class ApiRequest extends StringRequest {

   /**
    * Read only when Volley asks for the body or params, so the fragment's field values at send
    * time are what go out.
    */
   public final Fragment fragment;
   // 0: branch list request, 1: shop audit id request
   public final int requestType;


   public ApiRequest(Fragment fragment, String url, Object listener, Response.ErrorListener errorListener, int requestType) {
      // The listener must also implement Response.Listener or this cast fails.
      super(Request.Method.POST, url, (Response.Listener<String>)listener, errorListener);
      this.requestType = requestType;
      this.fragment = fragment;
   }

   @Override
   public byte[] getBody() throws AuthFailureError {
      // Only type 1 builds its own body. Any other type gets Volley's default, which form-encodes
      // getParams and yields no body when that returns null.
      switch(this.requestType) {
      case 1: {
         TaskDetailFragment detailFragment = (TaskDetailFragment)this.fragment;
         JSONObject body = new JSONObject();
         try {
            JSONObject params = new JSONObject();
            params.put("BranchCode", detailFragment.selectedBranch);
            body.put("DataSource", "[TMK].[POSM_ShopAudit_GetID]");
            body.put("Action", "API-TASK-POSM-SHOP-AUDIT-GET-ID");
            body.put("DocumentID", detailFragment.taskId);
            body.put("Params", params);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return body.toString().getBytes(StandardCharsets.UTF_8);
      }
      default:
         return super.getBody();
      }
   }

   @Override
   public final HashMap getHeaders() {
      switch(this.requestType) {
      // Type 0 sends only the bearer token, so Volley's form-encoded default content type, which
      // matches its getParams body, stays in force. Every other type declares JSON.
      case 0: {
         HashMap headers = new HashMap();
         StringBuilder authorization = new StringBuilder();
         authorization.append("Bearer ");
         authorization.append(BaseActivity.session.getStringPref("userToken"));
         headers.put("Authorization", authorization.toString());
         return headers;
      }
      default: {
         HashMap headers = new HashMap();
         StringBuilder authorization = new StringBuilder();
         authorization.append("Bearer ");
         authorization.append(BaseActivity.session.getStringPref("userToken"));
         headers.put("Authorization", authorization.toString());
         headers.put("Content-Type", "application/json");
         return headers;
      }
      }
   }

   @Override
   public Map getParams() throws AuthFailureError {
      switch(this.requestType) {
      case 0: {
         HashMap params = new HashMap();
         params.put("DataSource", "[JTE].[POSMPlanCheckListShopAuditResult_Select]");
         params.put("Action", "API-BRANCH-BY-DOCUMENT-ID");
         params.put("DocumentID", ((BranchFragment)this.fragment).branchId);
         return params;
      }
      default:
         return super.getParams();
      }
   }
}
