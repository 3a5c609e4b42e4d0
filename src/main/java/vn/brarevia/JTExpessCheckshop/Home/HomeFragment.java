/*
 * Home screen showing the user's name, avatar and four priority counters from the session, six
 * action buttons and a list of task items held as JSONObjects. priorityFilter decides what the
 * list shows: 0 shows every item, and 1 to 4 show only items whose PriorityLevel matches, with the
 * matching label turned red and marked. Items come from loadData's requests or, after the view is
 * recreated, from the activity-scoped WebStateViewModel, which onDestroyView fills and
 * onCreateView empties. As the adapter's OnResultListener, onResult receives an item's JSON and
 * navigates either to a detail destination or to a destination given an iframe URL that carries
 * the user's token.
 */
package vn.brarevia.JTExpessCheckshop.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.B_2;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.bumptech.glide.Glide;

import data.DataRequest;

import java.util.ArrayList;
import java.util.HashMap;

import network.RequestQueueSingleton;

import org.json.JSONException;
import org.json.JSONObject;

import u4.WebStateViewModel;

import app.recycler.ItemSpacingDecoration;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;

import transport.TransportComponent;

import app.ui.BranchActionArgs;
import app.ui.HomeClickListener;
import app.ui.HomeResponseHandler;

import app.checklist.OnResultListener;
import app.checklist.TaskItemAdapter;

public class HomeFragment extends Fragment implements OnResultListener {
    public MainActivity mainActivity;
    public WebStateViewModel viewModel;
    public RecyclerView listView;
    public TaskItemAdapter listAdapter;
    /**
     * The full, unfiltered list of JSONObject items; refreshList copies from it into the adapter's
     * own list.
     */
    public ArrayList items;
    /**
     * 0 means no filter; 1 to 4 select a PriorityLevel.
     */
    public int priorityFilter;
    public SwipeRefreshLayout refreshLayout;
    public Button actionButton0;
    public Button actionButton1;
    public Button actionButton2;
    public Button actionButton3;
    public Button actionButton4;
    public Button actionButton5;
    public ImageView avatarView;
    public TextView fullnameView;
    public TextView userNameView;
    public TextView priority1Label;
    public TextView priority1Count;
    public TextView priority2Label;
    public TextView priority2Count;
    public TextView priority3Label;
    public TextView priority3Count;
    public TextView priority4Label;
    public TextView priority4Count;

    /**
     * The list starts empty and unfiltered, so the first refreshList shows everything.
     */
    public HomeFragment() {
        this.items = new ArrayList();
        this.priorityFilter = 0;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getView() == null) {
            return; // logged out: onCreateView opened the login screen and made no view
        }
        // Saving the full list and scroll position in the activity-scoped view model lets the next
        // onCreateView rebuild the list without a network call.
        this.viewModel.items = this.items;
        this.viewModel.layoutState = this.listView.getLayoutManager().onSaveInstanceState();
    }

    /**
     * Rebuilds the adapter's list from items under priorityFilter. All labels are first reset to
     * grey plain text, so at most one label is highlighted afterwards, and the saved scroll state
     * is restored at the end.
     */
    public final void refreshList() {
        this.priority1Label.setTextColor(Color.parseColor("#434343"));
        this.priority2Label.setTextColor(Color.parseColor("#434343"));
        this.priority3Label.setTextColor(Color.parseColor("#434343"));
        this.priority4Label.setTextColor(Color.parseColor("#434343"));
        this.priority1Label.setText(this.getString(2131886198));
        this.priority2Label.setText(this.getString(2131886199));
        this.priority3Label.setText(this.getString(2131886200));
        this.priority4Label.setText(this.getString(2131886201));
        TaskItemAdapter adapter = this.listAdapter;
        // This local is the adapter's list, not the items field; it is cleared and refilled in
        // place so the adapter keeps the same list object.
        ArrayList items = adapter.items;
        int itemCount = items.size();
        items.clear();
        // Removal is reported using the count taken before clear().
        adapter.notifyItemRangeRemoved(0, itemCount);
        if (this.priorityFilter == 0) {
            adapter.items.addAll(this.items);
            adapter.notifyDataSetChanged();
        } else {
            if (this.priorityFilter == 1) {
                // The selected label turns red and gains a trailing check-box mark, while the
                // other three stay as reset above.
                this.priority1Label.setTextColor(Color.parseColor("#FF0000"));
                TextView textView = this.priority1Label;
                textView.setText(this.getString(2131886198) + " \u2611");
            }
            if (this.priorityFilter == 2) {
                this.priority2Label.setTextColor(Color.parseColor("#FF0000"));
                TextView textView = this.priority2Label;
                textView.setText(this.getString(2131886199) + " \u2611");
            }
            if (this.priorityFilter == 3) {
                this.priority3Label.setTextColor(Color.parseColor("#FF0000"));
                TextView textView = this.priority3Label;
                textView.setText(this.getString(2131886200) + " \u2611");
            }
            if (this.priorityFilter == 4) {
                this.priority4Label.setTextColor(Color.parseColor("#FF0000"));
                TextView textView = this.priority4Label;
                textView.setText(this.getString(2131886201) + " \u2611");
            }
            // Example: items with PriorityLevel 1, 3, 1 and filter 1 give a two-item list in their
            // original order.
            ArrayList filtered = new ArrayList();
            // A JSONException on any item, such as a missing PriorityLevel, ends the loop, and
            // items matched before it are still shown.
            try {
                for (int i = 0; i < this.items.size(); ++i) {
                    if (((JSONObject) this.items.get(i)).getInt("PriorityLevel") == this.priorityFilter) {
                        filtered.add(this.items.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            items.addAll(filtered);
            adapter.notifyDataSetChanged();
        }
        this.listAdapter.notifyDataSetChanged();
        // Scroll state comes from the view model; onCreateView calls this before clearing it, so a
        // restored list returns to its saved position.
        this.listView.getLayoutManager().onRestoreInstanceState(this.viewModel.layoutState);
    }

    /**
     * Does nothing when offline. Otherwise it queues three requests through the shared
     * RequestQueueSingleton: a GET to check-login-info and two POSTs to get-data-list, each with
     * apiQuery appended and its own handler objects built with this fragment.
     */
    public final void loadData() {
        if (!mainActivity.isNetworkAvailable()) {
            return;
        }
        RequestQueueSingleton requestQueue = RequestQueueSingleton.getInstance(requireContext());
        String url = "https://api.parcel.example/baseapi/check-login-info" + BaseActivity.apiQuery;
        HomeResponseHandler jsonResponseHandler = new HomeResponseHandler(this, 2);
        TransportComponent errorListener = new TransportComponent(2);
        DataRequest jsonObjectRequest = new DataRequest(Request.Method.GET, url, jsonResponseHandler, errorListener, 3);
        requestQueue.addToRequestQueue(jsonObjectRequest);
        RequestQueueSingleton requestQueue2 = RequestQueueSingleton.getInstance(requireContext());
        String url2 = "https://api.parcel.example/baseapi/get-data-list" + BaseActivity.apiQuery;
        HomeResponseHandler jsonResponseHandler2 = new HomeResponseHandler(this, 3);
        HomeResponseHandler errorListener2 = new HomeResponseHandler(this, 4);
        DataRequest jsonObjectRequest2 = new DataRequest(Request.Method.POST, url2, jsonResponseHandler2, errorListener2, 4);
        requestQueue2.addToRequestQueue(jsonObjectRequest2);
        RequestQueueSingleton requestQueue3 = RequestQueueSingleton.getInstance(requireContext());
        String url3 = "https://api.parcel.example/baseapi/get-data-list" + BaseActivity.apiQuery;
        HomeResponseHandler jsonResponseHandler3 = new HomeResponseHandler(this, 0);
        TransportComponent errorListener3 = new TransportComponent(2);
        DataRequest jsonObjectRequest3 = new DataRequest(Request.Method.POST, url3, jsonResponseHandler3, errorListener3, 5);
        requestQueue3.addToRequestQueue(jsonObjectRequest3);
    }

    /**
     * Sets the session's user fields to empty strings rather than removing them, so bindUserInfo
     * and AccountFragment fall back to their defaults, and resets the counters to "0". It then
     * opens the login screen and finishes the host, which ends the home screen.
     */
    public final void logout() {
        BaseActivity.session.setUserLogged(false);
        BaseActivity.session.putStringPref("userToken", "");
        BaseActivity.session.putStringPref("userFullname", "");
        BaseActivity.session.putStringPref("userPhone", "");
        BaseActivity.session.putStringPref("userEmail", "");
        BaseActivity.session.putStringPref("userAddress", "");
        BaseActivity.session.putStringPref("userIcon", "");
        BaseActivity.session.putStringPref("userName", "");
        BaseActivity.session.putStringPref("userBirthday", "");
        BaseActivity.session.putStringPref("userGender", "");
        BaseActivity.session.putStringPref("priority1Qty", "0");
        BaseActivity.session.putStringPref("priority2Qty", "0");
        BaseActivity.session.putStringPref("priority3Qty", "0");
        BaseActivity.session.putStringPref("priority4Qty", "0");
        Intent intent = new Intent(this.getActivity(), LoginActivity.class);
        startActivity(intent);
        this.requireActivity().finish();
    }

    /**
     * Fills the header from the session: an empty full name shows "ParcelGo", and an empty icon or
     * the literal AVATARNULL.PNG shows the default avatar instead of loading it through Glide.
     */
    public final void bindUserInfo() {
        String fullname = BaseActivity.session.getStringPref("userFullname");
        fullname = fullname.isEmpty() ? "ParcelGo" : fullname;
        this.fullnameView.setText(fullname);
        this.userNameView.setText(BaseActivity.session.getStringPref("userName"));
        String userIcon = BaseActivity.session.getStringPref("userIcon");
        if (userIcon.isEmpty() || userIcon.equals("AVATARNULL.PNG")) {
            this.avatarView.setImageResource(2131623937);
        } else {
            Glide.with(this).load(userIcon).placeholder(2131623937).error(2131623937).into(this.avatarView);
        }
        // Counters are shown as the stored strings, which logout sets to "0".
        this.priority1Count.setText(BaseActivity.session.getStringPref("priority1Qty"));
        this.priority2Count.setText(BaseActivity.session.getStringPref("priority2Qty"));
        this.priority3Count.setText(BaseActivity.session.getStringPref("priority3Qty"));
        this.priority4Count.setText(BaseActivity.session.getStringPref("priority4Qty"));
        // Reapplies the filter highlight without resetting the other labels, so it relies on them
        // still being in their default state, as they are after inflation or refreshList.
        if (this.priorityFilter == 1) {
            this.priority1Label.setTextColor(Color.parseColor("#FF0000"));
            TextView textView = this.priority1Label;
            textView.setText(this.getString(2131886198) + " \u2611");
        }
        if (this.priorityFilter == 2) {
            this.priority2Label.setTextColor(Color.parseColor("#FF0000"));
            TextView textView = this.priority2Label;
            textView.setText(this.getString(2131886199) + " \u2611");
        }
        if (this.priorityFilter == 3) {
            this.priority3Label.setTextColor(Color.parseColor("#FF0000"));
            TextView textView = this.priority3Label;
            textView.setText(this.getString(2131886200) + " \u2611");
        }
        if (this.priorityFilter == 4) {
            this.priority4Label.setTextColor(Color.parseColor("#FF0000"));
            TextView textView = this.priority4Label;
            textView.setText(this.getString(2131886201) + " \u2611");
        }
    }

    @Override
    public final void onResult(JSONObject data) {
        try {
            String documentType = data.getString("DocumentType");
            if (documentType.equals("POSM-SHOP-AUDIT")) {
                BranchActionArgs KPI_DETAIL = new BranchActionArgs ();
                // DocumentID is read as an int and turned into a string, so 42 becomes "42".
                String id = data.getInt ("DocumentID") + "";
                if (id == null) {
                    throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
                }
                KPI_DETAIL.args.put ("id", id);
                String name = data.getString ("DocumentName");
                if (name == null) {
                    throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
                }
                KPI_DETAIL.args.put ("name", name);
                String status = data.getString ("ProcessStatusDisplay");
                if (status == null) {
                    throw new IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.");
                }
                KPI_DETAIL.args.put ("status", status);
                // requireView throws if the fragment has no view, so this must run while the view
                // exists.
                Navigation.findNavController(this.requireView()).navigate(KPI_DETAIL);
            } else {
                HashMap hashMap = new HashMap ();
                String domain = data.getString ("DomainUrl");
                String url = data.getString ("Url");
                String token = BaseActivity.session.getStringPref ("userToken");
                // Url is joined to DomainUrl with no separator and the token follows an &, so Url
                // must already contain a query: DomainUrl "D", Url "/p?x=1" and token "T" give
                // "D/p?x=1&token=T".
                String iframe = domain + url + "&token=" + token;
                if (iframe == null) {
                    throw new IllegalArgumentException("Argument \"iframe\" is marked as non-null but was passed a null value.");
                }
                hashMap.put ("iframe", iframe);
                NavController navController = Navigation.findNavController(this.requireView());
                Bundle bundle = new Bundle ();
                if (hashMap.containsKey("iframe")) {
                    bundle.putString("iframe", (String) hashMap.get("iframe"));
                } else {
                    bundle.putString("iframe", "");
                }
                navController.navigate(2131231144, bundle, null);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Only a MainActivity host sets mainActivity, which loadData uses without a null check.
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back-press callback is tied to this fragment as lifecycle owner, so it is active
        // only while the fragment is at least started and is removed when the fragment is
        // destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(3, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427384, container, false);
        actionButton0 = (Button) view.findViewById(2131230838);
        avatarView = (ImageView) view.findViewById(2131231003);
        fullnameView = (TextView) view.findViewById(2131231298);
        userNameView = (TextView) view.findViewById(2131231295);
        priority1Label = (TextView) view.findViewById(2131231306);
        priority1Count = (TextView) view.findViewById(2131231307);
        priority2Label = (TextView) view.findViewById(2131231308);
        priority2Count = (TextView) view.findViewById(2131231309);
        priority3Label = (TextView) view.findViewById(2131231310);
        priority3Count = (TextView) view.findViewById(2131231311);
        priority4Label = (TextView) view.findViewById(2131231312);
        priority4Count = (TextView) view.findViewById(2131231313);
        listView = (RecyclerView) view.findViewById(2131231155);
        actionButton1 = (Button) view.findViewById(2131230856);
        actionButton2 = (Button) view.findViewById(2131230844);
        actionButton3 = (Button) view.findViewById(2131230845);
        actionButton4 = (Button) view.findViewById(2131230846);
        actionButton5 = (Button) view.findViewById(2131230847);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(2131231235);
        // All views are found before this check, and nothing below runs for a logged-out user.
        if (!BaseActivity.session.isUserLogged()) {
            Intent intent = new Intent(this.getActivity(), LoginActivity.class);
            startActivity(intent);
            requireActivity().finish();
            return null;
        }
        actionButton0.setOnClickListener(new HomeClickListener(this, 0));
        actionButton1.setOnClickListener(new HomeClickListener(this, 1));
        actionButton2.setOnClickListener(new HomeClickListener(this, 2));
        actionButton3.setOnClickListener(new HomeClickListener(this, 3));
        actionButton4.setOnClickListener(new HomeClickListener(this, 4));
        actionButton5.setOnClickListener(new HomeClickListener(this, 5));
        // Scoped to the activity, the view model outlives this fragment's view and carries the
        // list across recreation.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(WebStateViewModel.class);
        this.listView.setLayoutManager(new LinearLayoutManager (requireContext()));
        // Kind 1 takes ItemSpacingDecoration's default branch, which puts a 2px gap under each
        // row.
        this.listView.addItemDecoration(new ItemSpacingDecoration(1));
        this.listView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with its own empty list, and refreshList fills it from items.
        this.listAdapter = new TaskItemAdapter (new ArrayList (), this);
        this.listView.setAdapter(this.listAdapter);
        this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewCompat.setNestedScrollingEnabled(this.listView, false);
        this.refreshLayout.setColorSchemeColors(this.getResources().getColor(2131034899));
        this.refreshLayout.setOnRefreshListener(new HomeResponseHandler(this, 1));
        // reuse the list kept across view recreation, otherwise fetch it
        if (this.viewModel.items.isEmpty()) {
            this.loadData();
        } else {
            // Taking over the saved list and then refreshing reapplies priorityFilter and the
            // saved scroll position before the view model is cleared; onDestroyView fills it
            // again.
            this.items = this.viewModel.items;
            this.refreshList();
            this.viewModel.items = null;
            this.viewModel.layoutState = null;
        }
        // Called last on both paths, so the header and filter highlight are set even when no
        // request is sent.
        this.bindUserInfo();
        return view;
    }
}
