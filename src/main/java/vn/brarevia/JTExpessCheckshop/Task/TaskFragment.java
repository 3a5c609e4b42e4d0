package vn.brarevia.JTExpessCheckshop.Task;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import animation.ListItemAnimator;

import com.facebook.shimmer.ShimmerFrameLayout;

import data.DataRequest;
import data.WebStateViewModel;

import app.recycler.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import models.ModelProvider;

import navigation.NavigationFinder;

import network.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

import routing.PageController;

import shimmer.ShimmerEffectDrawable;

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
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        K().j().a(this, new B_2(10, this));
    }

    @Override
    public final void A() {
        // Đánh dấu callback đã được xử lý, không gọi lớp cha
        Q = true;
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.task_fragment, container, false);
        recyclerView = view.findViewById(R.id.preview);
        shimmerLayout = view.findViewById(R.id.shimmerLayout);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);

        if (!BaseActivity.session.isLoggedIn()) {
            startActivity(new Intent(i(), LoginActivity.class));
            K().finish();
            return null;
        }

        viewModel = (WebStateViewModel) new ModelProvider(K()).get(WebStateViewModel.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        linearLayoutManager.b1(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1));
        recyclerView.setItemAnimator(new ListItemAnimator());

        adapter = new TaskItemAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeColors(n().getColor(R.color.blue));
        swipeRefresh.setOnRefreshListener(new TaskFragmentCallbacks(this));

        return view;
    }

    @Override
    public final void H(View view) {
        if (viewModel.items.isEmpty()) {
            shimmerLayout.setVisibility(View.VISIBLE);
            ShimmerEffectDrawable shimmerDrawable = shimmerLayout.o;
            ValueAnimator valueAnimator = shimmerDrawable.animator;
            if (valueAnimator != null && !valueAnimator.isStarted() && shimmerDrawable.getCallback() != null) {
                shimmerDrawable.animator.start();
            }
            recyclerView.setVisibility(View.INVISIBLE);
            loadTasks();
        } else {
            adapter.items.addAll(viewModel.items);
            adapter.d();
            adapter.d();
        }
    }

    public final void loadTasks() {
        viewModel.items.clear();
        int size = adapter.items.size();
        adapter.items.clear();
        adapter.a.c(size);

        if (mainActivity.isNetworkAvailable() && BaseActivity.session.isLoggedIn()) {
            RequestHelper.getQueue(K()).add(new DataRequest(
                    1, "http://api.example/baseapi/get-data-list" + BaseActivity.apiQuery,
                    new TaskFragmentCallbacks(this), new TaskFragmentCallbacks(this), 7
            ));
        } else {
            if (shimmerLayout.isActivated()) shimmerLayout.b();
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
                NavigationFinder.findController(M()).navigate(action);
            } else {
                HashMap arguments = new HashMap<>();
                String iframe = now.getString("DomainUrl") + now.getString("Url") + "&token=" +
                       BaseActivity.session.getString("userToken");
                if (iframe == null) {
                    throw new IllegalArgumentException("Argument \"iframe\" is marked as non-null but was passed a null value.");
                }
                arguments.put("iframe", iframe);
                PageController controller = NavigationFinder.findController(M());
                Bundle bundle = new Bundle();
                if (arguments.containsKey("iframe")) {
                    bundle.putString("iframe", (String) arguments.get("iframe"));
                } else {
                    bundle.putString("iframe", "");
                }
                controller.navigate(2131231144, bundle, null);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
