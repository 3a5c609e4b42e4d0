/*
 * Lists the user's tasks and opens the chosen one. An activity-scoped WebStateViewModel keeps the
 * loaded items, so a recreated view refills the adapter from that cache and only fetches when it
 * is empty. loadTasks clears both lists, then either queues a POST DataRequest handled by
 * TaskFragmentCallbacks or ends the loading state right away when offline or logged out. onResult
 * takes one task object and navigates with a BranchAction carrying id, name and status for
 * "POSM-SHOP-AUDIT" documents. For every other type it navigates with a bundle holding an "iframe"
 * URL that ends with the user token.
 */
package vn.brarevia.JTExpessCheckshop.Task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;

import data.DataRequest;
import data.WebStateViewModel;

import app.recycler.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import network.RequestQueueSingleton;

import org.json.JSONException;
import org.json.JSONObject;

import app.checklist.BranchAction;
import app.checklist.OnResultListener;
import app.checklist.TaskFragmentCallbacks;
import app.checklist.TaskItemAdapter;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;

public class TaskFragment extends Fragment implements OnResultListener {
    public RecyclerView recyclerView;
    public TaskItemAdapter adapter;
    public WebStateViewModel viewModel;
    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Stays null when the host is not a MainActivity; loadTasks calls it without a check.
     */
    public MainActivity mainActivity;

    public TaskFragment() {
        new ArrayList<>();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(10, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_fragment, container, false);
        recyclerView = view.findViewById(R.id.preview);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);

        // Returning null means the fragment has no view, and a Fragment skips onViewCreated when
        // onCreateView returns null, so the unset viewModel is never read there.
        if (!BaseActivity.session.isUserLogged()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            requireActivity().finish();
            return null;
        }

        // Scoped to the activity, so its items outlive this fragment's view and act as the cache
        // checked in onViewCreated.
        viewModel = new ViewModelProvider(requireActivity()).get(WebStateViewModel.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives this fragment as its OnResultListener, the interface onResult
        // implements.
        adapter = new TaskItemAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        swipeRefresh.setOnRefreshListener(new TaskFragmentCallbacks(this));

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // An empty cache shows the shimmer placeholder and hides the list while loadTasks fetches;
        // a filled cache restores the rows without a request.
        if (viewModel.items.isEmpty()) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            recyclerView.setVisibility(View.INVISIBLE);
            loadTasks();
        } else {
            adapter.items.addAll(viewModel.items);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadTasks() {
        viewModel.items.clear();
        // The size is read before clearing because after clear() it is 0. For example, 5 rows give
        // notifyItemRangeRemoved(0, 5).
        int size = adapter.items.size();
        adapter.items.clear();
        adapter.notifyItemRangeRemoved(0, size);

        // Both network and login are required. Otherwise the shimmer and refresh spinner are
        // stopped and the now empty list is shown, so the screen does not stay in its loading
        // state.
        if (mainActivity.isNetworkAvailable() && BaseActivity.session.isUserLogged()) {
            RequestQueueSingleton.getInstance(requireContext()).addToRequestQueue(new DataRequest(
                    Request.Method.POST, "https://api.example/baseapi/get-data-list" + BaseActivity.apiQuery,
                    new TaskFragmentCallbacks(this), new TaskFragmentCallbacks(this), 7
            ));
        } else {
            if (shimmerLayout.isShimmerStarted()) shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onResult(JSONObject now) {
        try {
            if (now.getString("DocumentType").equals("POSM-SHOP-AUDIT")) {
                BranchAction action = new BranchAction();
                HashMap arguments = action.arguments;
                // DocumentID is read as an int and turned into text, e.g. 42 becomes "42".
                String id = "" + now.getInt("DocumentID");
                if (id == null) {
                    throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
                }
                arguments.put("id", id);
                String name = now.getString("DocumentName");
                if (name == null) {
                    throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
                }
                arguments.put("name", name);
                String status = now.getString("ProcessStatusDisplay");
                if (status == null) {
                    throw new IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.");
                }
                arguments.put("status", status);
                Navigation.findNavController(requireView()).navigate(action);
            } else {
                HashMap arguments = new HashMap<>();
                // The token is added after "&", so it forms its own query parameter only when the
                // Url value already holds a query string.
                String iframe = now.getString("DomainUrl") + now.getString("Url") + "&token=" +
                       BaseActivity.session.getStringPref("userToken");
                if (iframe == null) {
                    throw new IllegalArgumentException("Argument \"iframe\" is marked as non-null but was passed a null value.");
                }
                arguments.put("iframe", iframe);
                NavController controller = Navigation.findNavController(requireView());
                Bundle bundle = new Bundle();
                if (arguments.containsKey("iframe")) {
                    bundle.putString("iframe", (String) arguments.get("iframe"));
                } else {
                    bundle.putString("iframe", "");
                }
                // The destination is given as a raw resource id, and it receives the URL under
                // "iframe".
                controller.navigate(2131231144, bundle, null);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
