/*
 * Receives replies for the home screen's network requests and its pull-to-refresh gesture, with
 * variant telling which request a reply belongs to. A refresh calls loadData; variant 0 replaces
 * homeFragment.items with the "Data" array and redraws the list, variant 2 stores the profile, and
 * other variants store the four priority colours and counts or show a 401 dialog. Every reply and
 * error is dropped once the fragment is no longer added, and any Volley error shows a dialog whose
 * button logs out through RetryClickListener. A false "Result" leaves stored data and the list as
 * they were.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.app.AlertDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Home.HomeFragment;

import app.checklist.TaskItemAdapter;

public final class HomeResponseHandler implements SwipeRefreshLayout.OnRefreshListener, Response.Listener<String>, Response.ErrorListener {
    /**
     * 0 marks the task list, 2 the profile and any other value the priority summary; the variant
     * is not consulted for errors or refresh.
     */
    public final int variant;
    public final HomeFragment homeFragment;

    public HomeResponseHandler(HomeFragment homeFragment, int i) {
        this.variant = i;
        this.homeFragment = homeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        HomeFragment homeFragment = this.homeFragment;
        // An answer that arrives after the main screen closed or was recreated (a rotation) has no
        // screen to show it; the new screen asks again.
        if (!homeFragment.isAdded()) {
            return;
        }
        // Stops the refresh spinner first so it does not keep running behind the dialog.
        homeFragment.refreshLayout.setRefreshing(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.requireContext());
        builder.setMessage("Phiên đăng nhập hết hạn. Vui lòng đăng nhập");
        RetryClickListener retryClickListener = new RetryClickListener(homeFragment, 1);
        builder.setPositiveButton(android.R.string.ok, retryClickListener);
        builder.create().show();
    }

    @Override
    public void onRefresh() {
        this.homeFragment.loadData();
    }

    @Override
    public void onResponse(String str) {
        if (!this.homeFragment.isAdded()) {
            return; // as in onErrorResponse
        }
        switch (this.variant) {
            case 0:
                {
                    HomeFragment homeFragment = this.homeFragment;
                    try {
                        JSONObject response = new JSONObject(str);
                        if (response.getBoolean("Result")) {
                            JSONArray data = response.getJSONArray("Data");
                            // Both the fragment's list and the adapter's own list are emptied, and
                            // the adapter is told of the removed range; the new rows then go into
                            // homeFragment.items and refreshList redraws from them.
                            homeFragment.items.clear();
                            TaskItemAdapter taskItemAdapter = homeFragment.listAdapter;
                            ArrayList<JSONObject> arrayList = taskItemAdapter.items;
                            // Size is taken before clear so notifyItemRangeRemoved reports how
                            // many rows left; an empty adapter reports a range of zero.
                            int size = arrayList.size();
                            arrayList.clear();
                            taskItemAdapter.notifyItemRangeRemoved(0, size);
                            int i = 0;
                            while (i < data.length()) {
                                homeFragment.items.add(data.getJSONObject(i));
                                i++;
                            }
                            // Runs after every row is added; a JSONException from any row skips
                            // it.
                            homeFragment.refreshList();
                        }
                    } catch (JSONException ignored) {
                    }
                    return;
                }
            case 2:
                {
                    // Store the user's profile
                    try {
                        JSONObject response = new JSONObject(str);
                        if (response.getBoolean("Result")) {
                            JSONObject user = response.getJSONObject("Data");
                            storeProfile(user, this.homeFragment);
                            // The summary's reply may come first, so the profile is shown here too.
                            this.homeFragment.bindUserInfo();
                        }
                    } catch (JSONException ignored) {
                    }
                    return;
                }
            default:
                {
                    // Store priority colors and counts, or report an expired session
                    HomeFragment homeFragment = this.homeFragment;
                    // The spinner stops before parsing, so it stops even when the body is not
                    // valid JSON.
                    homeFragment.refreshLayout.setRefreshing(false);
                    try {
                        Log.d("response", str);
                        JSONObject response = new JSONObject(str);
                        if (response.getBoolean("Result")) {
                            JSONArray data = response.getJSONArray("Data");
                            // Four or more entries are read by position as priorities 1 to 4 and
                            // any extra entries are ignored; fewer entries are read as a status
                            // object at index 0.
                            if (data.length() >= 4) {
                                JSONObject priority1 = data.getJSONObject(0);
                                JSONObject priority2 = data.getJSONObject(1);
                                JSONObject priority3 = data.getJSONObject(2);
                                JSONObject priority4 = data.getJSONObject(3);
                                BaseActivity.session.putStringPref("priority1Color", priority1.getString("Color"));
                                BaseActivity.session.putStringPref("priority2Color", priority2.getString("Color"));
                                BaseActivity.session.putStringPref("priority3Color", priority3.getString("Color"));
                                BaseActivity.session.putStringPref("priority4Color", priority4.getString("Color"));
                                // Qty is read as an int and stored as its decimal string, so 12 is
                                // stored as "12".
                                BaseActivity.session.putStringPref("priority1Qty", "" + priority1.getInt("Qty"));
                                BaseActivity.session.putStringPref("priority2Qty", "" + priority2.getInt("Qty"));
                                BaseActivity.session.putStringPref("priority3Qty", "" + priority3.getInt("Qty"));
                                BaseActivity.session.putStringPref("priority4Qty", "" + priority4.getInt("Qty"));
                                // Called once all eight values are stored.
                                homeFragment.bindUserInfo();
                            } else {
                                // An empty array makes getJSONObject(0) throw, and the catch below
                                // swallows it.
                                JSONObject status = data.getJSONObject(0);
                                String statusCode = status.getString("StatusCode");
                                String statusMessage = status.getString("StatusMess");
                                // Only the code "401" shows the dialog; other codes and their
                                // messages are dropped.
                                if (statusCode.equals("401")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(homeFragment.requireContext());
                                    builder.setMessage(statusMessage);
                                    RetryClickListener retryClickListener = new RetryClickListener(homeFragment, 0);
                                    builder.setPositiveButton(android.R.string.ok, retryClickListener);
                                    builder.create().show();
                                }
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                    return;
                }
        }
    }

    /** Stores the profile of a check-login-info reply in the session; Account stores it the same way. */
    public static void storeProfile(JSONObject user, Fragment fragment) throws JSONException {
        BaseActivity.session.putStringPref("userFullname", user.getString("FullName"));
        BaseActivity.session.putStringPref("userPhone", user.getString("PhoneNumber"));
        BaseActivity.session.putStringPref("userEmail", user.getString("EmailAddress"));
        BaseActivity.session.putStringPref("userAddress", user.getString("Address"));
        BaseActivity.session.putStringPref("userIcon", user.getString("Avatar"));
        BaseActivity.session.putStringPref("userName", user.getString("UserName"));
        BaseActivity.session.putStringPref("userBirthday", user.getString("Birthday"));
        BaseActivity.session.putStringPref("userGender",
                user.getInt("Gender") == 0 ? fragment.getString(2131886347) : fragment.getString(2131886351));
    }
}
