/*
 * Runs the notification list screen. onCreateView() sends logged-out users to the login activity
 * and finishes the current one; otherwise it binds views, gets the activity-scoped view model and
 * wires a fresh adapter and pull-to-refresh. onViewCreated() then either shows the shimmer and
 * fetches from the server or, when the view model already holds items, refills the adapter from
 * them without a request. fetchNotifications() empties both lists and posts the request, and
 * NotificationDataCallback applies the reply to this fragment's views.
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import common.WebStateViewModel;

import app.recycler.ItemSpacingDecoration;

import handlers.FragmentCallback;

import java.util.ArrayList;

import data.DataRequest;

import network.RequestQueueSingleton;

import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;

public class NotificationFragment extends Fragment {

    /**
     * Scoped to the activity, so its items outlive this fragment's view and are reused when the
     * screen is shown again.
     */
    public WebStateViewModel viewModel;
    @BindView(2131231155)
    RecyclerView recyclerView;
    public MainActivity mainActivity;
    @BindView(2131230848)
    public Button btRead;
    @BindView(2131230832)
    public Button btDelete;
    @BindView(2131231195)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(2131231235)
    SwipeRefreshLayout swipeRefreshLayout;

    public Unbinder unbinder;

    public NotificationAdapter adapter;

    public void fetchNotifications() {
        // Both lists are emptied before the request, because the callback appends Data to the
        // view-model list and then copies all of it into the adapter's list.
        viewModel.items.clear();
        NotificationAdapter adapter = this.adapter;
        ArrayList<JSONObject> items = adapter.items;
        int itemCount = items.size();
        items.clear();
        // The removal uses the size taken before clear(); for example 4 old rows give
        // notifyItemRangeRemoved(0, 4).
        adapter.notifyItemRangeRemoved(0, itemCount);
        if (mainActivity.isNetworkAvailable() && BaseActivity.session.isUserLogged()) {
            String url = "https://trade-apis.courier.example/baseapi/get-data-list" + BaseActivity.apiQuery;
            // Two separate NotificationDataCallback instances serve as the success listener and
            // the error listener.
            RequestQueueSingleton.getInstance(requireActivity()).addToRequestQueue(new DataRequest(Request.Method.POST, url, new NotificationDataCallback(this), new NotificationDataCallback(this), 6));
        } else {
            // Without network or login nothing is requested, so the loading state is ended here
            // the same way the callback would end it.
            if (shimmerFrameLayout.isActivated()) {
                shimmerFrameLayout.stopShimmer();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427385, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        Boolean isLoggedIn = BaseActivity.session.isUserLogged();
        if(!isLoggedIn) {
            startActivity(new Intent(getActivity(), LoginActivity.class));

            requireActivity().finish();

            // Returning null leaves the fragment without a view, so onViewCreated() is not called
            // for this instance.
            return null;
        }
        else {
            this.viewModel = new ViewModelProvider(requireActivity()).get(WebStateViewModel.class);

            LinearLayoutManager manager = new LinearLayoutManager(requireContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new ItemSpacingDecoration(1));

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Every new view gets a new adapter with an empty list, so rows return only through
            // onViewCreated().
            ArrayList<JSONObject> items = new ArrayList<>();
            adapter = new NotificationAdapter();
            adapter.items = items;
            adapter.fragment = this;
            recyclerView.setAdapter(this.adapter);

            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(2131034899));
            swipeRefreshLayout.setOnRefreshListener(new FragmentCallback(17, this));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife references; the Unbinder throws if it is called twice.
        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Empty view-model items mean either a first visit or a fetch that returned nothing; in
        // the second case every return to this screen fetches again.
        if(this.viewModel.items.isEmpty()) {
            this.shimmerFrameLayout.setVisibility(View.VISIBLE);
            // Start the shimmer animation unless it is already running
            this.shimmerFrameLayout.startShimmer();
            this.recyclerView.setVisibility(View.INVISIBLE);

            this.fetchNotifications();
        }
        else {
            NotificationAdapter adapter = this.adapter;
            ArrayList<JSONObject> items = this.viewModel.items;
            // adapter.items is the fresh empty list from onCreateView(), so after addAll it
            // matches the view-model list.
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with this fragment as lifecycle owner, in the same way as on the detail
        // screen.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(6, this));
    }
}
