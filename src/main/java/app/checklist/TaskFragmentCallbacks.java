/*
 * Serves as the Volley success and error listener and as the swipe-to-refresh listener for one
 * TaskFragment. It writes straight into that fragment's public views, view model and adapter. Both
 * Volley callbacks first end the loading state, then either append the returned items or show an
 * alert.
 */
package app.checklist;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Task.TaskFragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TaskFragmentCallbacks
  implements Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener, Response.Listener<String> {
  public final TaskFragment fragment;

  public TaskFragmentCallbacks(TaskFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(String result) {
    TaskFragment fragment = this.fragment;
    // An answer that arrives after the screen closed or was recreated (a rotation) is left to the
    // new screen's own request; it would add its items to the kept list a second time.
    if (!fragment.isAdded()) {
      return;
    }
    if (fragment.shimmerLayout.isShimmerStarted()) {
      fragment.shimmerLayout.stopShimmer();
    }
    fragment.shimmerLayout.setVisibility(View.GONE);
    fragment.recyclerView.setVisibility(View.VISIBLE);
    fragment.swipeRefresh.setRefreshing(false);
    // The loading state is cleared before parsing, so a malformed reply still leaves the list
    // visible and the spinner stopped.
    try {
      JSONObject jsonObject = new JSONObject(result);
      // The reply must be a JSON object with a readable "Result"; if it is missing or unreadable,
      // the catch block below handles it like any other parse error.
      Boolean success = jsonObject.getBoolean("Result");
      if (success) {
        JSONArray response = jsonObject.getJSONArray("Data");

        // An empty "Data" array changes nothing. Otherwise each object is appended to the view
        // model's list, then that whole list is appended to the adapter's items before redrawing.
        if (response.length() > 0) {
          for (int i = 0; i < response.length(); i++) {
            fragment.viewModel.items.add(response.getJSONObject(i));
          }
          TaskItemAdapter adapter = fragment.adapter;
          ArrayList<JSONObject> items = fragment.viewModel.items;
          adapter.items.addAll(items);
          adapter.notifyDataSetChanged();
          fragment.adapter.notifyDataSetChanged();
        }
      } else {
        // Both "error_code" and "message" must be present, or getString throws and the generic
        // alert in the catch block shows instead.
        fragment.mainActivity.showAlert(jsonObject.getString("error_code"), jsonObject.getString("message"));
      }
    } catch (JSONException e) {
      fragment.mainActivity.showAlert(null, fragment.getString(2131886138));
    }
  }

  @Override
  public void onRefresh() {
    this.fragment.loadTasks();
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    TaskFragment fragment = this.fragment;
    if (!fragment.isAdded()) {
      return; // as in onResponse
    }
    if (fragment.shimmerLayout.isShimmerStarted()) {
      fragment.shimmerLayout.stopShimmer();
    }
    fragment.shimmerLayout.setVisibility(View.GONE);
    fragment.recyclerView.setVisibility(View.VISIBLE);
    fragment.swipeRefresh.setRefreshing(false);
    // Every Volley failure shows the same fixed message; the details in error are not used.
    fragment.mainActivity.showAlert(null, fragment.getString(2131886142));
  }
}
