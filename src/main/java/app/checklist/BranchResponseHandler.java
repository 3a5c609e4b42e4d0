/*
 * Handles the branch list reply for a BranchFragment. Either outcome first hides the loading
 * indicator, and a failure shows an alert. A successful reply replaces the fragment's branchList
 * and the adapter's rows with the objects in its Data array.
 */
package app.checklist;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Task.BranchFragment;

public final class BranchResponseHandler implements Response.Listener<String>, Response.ErrorListener {
   public final BranchFragment fragment;

   public BranchResponseHandler(BranchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      BranchFragment fragment = this.fragment;
      fragment.loadingIndicator.setVisibility(View.INVISIBLE);
      fragment.mainActivity.showAlert(null, fragment.getString(2131886142));
   }

   @Override
   public void onResponse(String response) {
      BranchFragment fragment = this.fragment;
      fragment.loadingIndicator.setVisibility(View.INVISIBLE);

      JSONArray data;
      try {
         JSONObject object = new JSONObject(response);
         // A reply whose Result is false returns with the old rows kept and no alert. A reply with
         // no Result throws, and the alert below is shown.
         if(!object.getBoolean("Result")) {
            return;
         }

         data = object.getJSONArray("Data");
         Log.d("data", data.toString());
      } catch (JSONException e) {
         fragment.mainActivity.showAlert(null, fragment.getString(2131886138));
         return;
      }

      ArrayList branchList = fragment.branchList;
      try {
         branchList.clear();
         BranchAdapter adapter = fragment.adapter;
         ArrayList items = adapter.items;
         // The old count is taken before clearing, so the removal notice covers every row that was
         // on screen.
         int size = items.size();
         items.clear();
         adapter.notifyItemRangeRemoved(0, size);

         // If an element is not an object, the catch shows the alert with branchList partly filled
         // and the adapter left empty.
         for(int i = 0; i < data.length(); i++) {
            branchList.add(data.getJSONObject(i));
         }

         adapter = fragment.adapter;
         adapter.items.addAll(branchList);
         adapter.notifyDataSetChanged();
         fragment.adapter.notifyDataSetChanged();
         return;
      } catch (JSONException e) {
         fragment.mainActivity.showAlert(null, fragment.getString(2131886138));
      }
   }
}
