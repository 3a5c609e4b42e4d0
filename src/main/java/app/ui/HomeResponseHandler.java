package app.ui;

import androidx.fragment.app.Fragment;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Home.HomeFragment;

import alert.AlertDialogBuilder;

import dialog.DialogParams;

import listeners.LoadStateListener;
import listeners.RefreshListener;

import results.ResultListener;

import app.checklist.TaskItemAdapter;

/**
 * Handles server replies for HomeFragment; variant 0 loads the task list, 2 stores the profile and
 * every other value stores the priority summary.
 */
public final class HomeResponseHandler implements LoadStateListener, ResultListener, RefreshListener {
    public final int variant;
    public final HomeFragment homeFragment;

    public HomeResponseHandler(HomeFragment homeFragment, int i) {
        this.variant = i;
        this.homeFragment = homeFragment;
    }

    @Override
    public void showSessionExpired() {
        HomeFragment homeFragment = this.homeFragment;
        // The spinner is stopped before the dialog so it does not keep spinning behind it.
        homeFragment.refreshLayout.setRefreshing(false);
        AlertDialogBuilder builder = new AlertDialogBuilder(homeFragment.L());
        DialogParams params = (DialogParams) builder.params;
        params.title = null;
        params.message = "Phiên đăng nhập hết hạn. Vui lòng đăng nhập";
        RetryClickListener retryClickListener = new RetryClickListener(homeFragment, 1);
        // The resource id is a framework string used as the only button label; tapping it logs out
        // through RetryClickListener.
        params.positiveButtonText = params.context.getText(17039370);
        params.positiveButtonListener = retryClickListener;
        builder.create().show();
    }

    @Override
    public void reload() {
        this.homeFragment.loadData();
    }

    @Override
    public void handleResponse(String str) {
        switch (this.variant) {
            case 0:
                {
                    HomeFragment homeFragment = this.homeFragment;
                    try {
                        JSONObject response = new JSONObject(str);
                        // A false Result leaves the current list and session untouched, and
                        // malformed JSON is silently ignored in every variant.
                        if (response.getBoolean("Result")) {
                            JSONArray data = response.getJSONArray("Data");
                            // Both the fragment's list and the adapter's list are emptied, and the
                            // adapter is told how many rows it removed, before the new rows are
                            // added.
                            homeFragment.items.clear();
                            TaskItemAdapter taskItemAdapter = homeFragment.listAdapter;
                            ArrayList<JSONObject> arrayList = taskItemAdapter.items;
                            int size = arrayList.size();
                            arrayList.clear();
                            taskItemAdapter.observer.notifyRemoved(size);
                            int i = 0;
                            // The new rows go only into the fragment's list; refreshList is what
                            // makes them visible.
                            while (i < data.length()) {
                                homeFragment.items.add(data.getJSONObject(i));
                                i++;
                            }
                            homeFragment.refreshList();
                        }
                    } catch (JSONException ignored) {
                    }
                    return;
                }
            case 2:
                {
                    // Store the user's profile
                    Fragment fragment = this.homeFragment;
                    try {
                        JSONObject response = new JSONObject(str);
                        if (response.getBoolean("Result")) {
                            JSONObject user = response.getJSONObject("Data");
                            // Any missing key throws before the later keys are written, leaving
                            // the earlier ones already updated.
                            BaseActivity.session.putString("userFullname", user.getString("FullName"));
                            BaseActivity.session.putString("userPhone", user.getString("PhoneNumber"));
                            BaseActivity.session.putString("userEmail", user.getString("EmailAddress"));
                            BaseActivity.session.putString("userAddress", user.getString("Address"));
                            BaseActivity.session.putString("userIcon", user.getString("Avatar"));
                            BaseActivity.session.putString("userName", user.getString("UserName"));
                            BaseActivity.session.putString("userBirthday", user.getString("Birthday"));
                            BaseActivity.session.putString("userGender",
                                    user.getInt("Gender") == 0 ? fragment.o(2131886347) : fragment.o(2131886351));
                        }
                    } catch (JSONException ignored) {
                    }
                    return;
                }
            default:
                {
                    // Store priority colors and counts, or report an expired session
                    HomeFragment homeFragment = this.homeFragment;
                    // The refresh spinner stops even when parsing later fails.
                    homeFragment.refreshLayout.setRefreshing(false);
                    try {
                        Log.d("response", str);
                        JSONObject response = new JSONObject(str);
                        if (response.getBoolean("Result")) {
                            JSONArray data = response.getJSONArray("Data");
                            // Four or more entries are read as the four priorities, and anything
                            // beyond the fourth is ignored; fewer are read as a status record.
                            if (data.length() >= 4) {
                                JSONObject priority1 = data.getJSONObject(0);
                                JSONObject priority2 = data.getJSONObject(1);
                                JSONObject priority3 = data.getJSONObject(2);
                                JSONObject priority4 = data.getJSONObject(3);
                                BaseActivity.session.putString("priority1Color", priority1.getString("Color"));
                                BaseActivity.session.putString("priority2Color", priority2.getString("Color"));
                                BaseActivity.session.putString("priority3Color", priority3.getString("Color"));
                                BaseActivity.session.putString("priority4Color", priority4.getString("Color"));
                                // Counts are stored as text, so a Qty of 7 becomes "7".
                                BaseActivity.session.putString("priority1Qty", "" + priority1.getInt("Qty"));
                                BaseActivity.session.putString("priority2Qty", "" + priority2.getInt("Qty"));
                                BaseActivity.session.putString("priority3Qty", "" + priority3.getInt("Qty"));
                                BaseActivity.session.putString("priority4Qty", "" + priority4.getInt("Qty"));
                                homeFragment.bindUserInfo();
                            } else {
                                // An empty Data array throws here and is swallowed, so no dialog
                                // appears.
                                JSONObject status = data.getJSONObject(0);
                                String statusCode = status.getString("StatusCode");
                                String statusMessage = status.getString("StatusMess");
                                // Only status "401" shows a dialog, using the server's own
                                // message; other codes are dropped silently.
                                if (statusCode.equals("401")) {
                                    AlertDialogBuilder builder = new AlertDialogBuilder(homeFragment.L());
                                    DialogParams params = (DialogParams) builder.params;
                                    params.title = null;
                                    params.message = statusMessage;
                                    RetryClickListener retryClickListener = new RetryClickListener(homeFragment, 0);
                                    params.positiveButtonText = params.context.getText(17039370);
                                    params.positiveButtonListener = retryClickListener;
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
}
