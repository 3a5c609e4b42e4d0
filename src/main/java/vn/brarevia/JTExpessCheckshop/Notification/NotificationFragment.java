package vn.brarevia.JTExpessCheckshop.Notification;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.B_2;
import androidx.fragment.app.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;

import common.GetRequest;
import common.WebStateViewModel;

import app.recycler.ItemSpacingDecoration;

import effects.ShimmerAnimDrawable;

import handlers.FragmentCallback;

import host.HostActivity;

import java.util.ArrayList;

import models.ModelProvider;

import network.RequestQueueProvider;

import org.json.JSONObject;

import recycler.DefaultAnimator;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;

public class NotificationFragment extends r_2 {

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
        viewModel.items.clear();
        NotificationAdapter adapter = this.adapter;
        ArrayList<JSONObject> items = adapter.items;
        int itemCount = items.size();
        items.clear();
        adapter.observable.notifyItemsRemoved(itemCount);
        if (mainActivity.isConnected2() && BaseActivity.session.isLoggedIn()) {
            String url = "http://trade-apis.courier.example/baseapi/get-data-list" + BaseActivity.apiQuery;
            RequestQueueProvider.getInstance(K()).addRequest(new GetRequest(1, url, new NotificationDataCallback(this), new NotificationDataCallback(this), 6));
        } else {
            if (shimmerFrameLayout.isActivated()) {
                shimmerFrameLayout.b();
            }
            shimmerFrameLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void w(Context context) {
        super.w(context);
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @Override
    public View y(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131427385, container, false);

        this.unbinder = ButterKnife.a(view, this);

        Boolean isLoggedIn = BaseActivity.session.isLoggedIn();
        if(!isLoggedIn) {
            Intent intent = new Intent(i(), LoginActivity.class);
            P(intent);

            HostActivity activity = K();
            activity.finish();

            return null;
        }
        else {
            HostActivity activity = K();
            this.viewModel = new ModelProvider(activity).get(WebStateViewModel.class);

            LinearLayoutManager manager = new LinearLayoutManager(1);
            manager.b1(1);
            RecyclerView recyclerView = this.recyclerView;
            recyclerView.setLayoutManager(manager);
            recyclerView.i(new ItemSpacingDecoration(1));

            DefaultAnimator defaultItemAnimator = new DefaultAnimator();
            recyclerView.setItemAnimator(defaultItemAnimator);

            ArrayList<JSONObject> items = new ArrayList<>();
            adapter = new NotificationAdapter();
            NotificationAdapter adapter = this.adapter;
            adapter.items = items;
            adapter.fragment = this;
            recyclerView.setAdapter(this.adapter);

            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            swipeRefreshLayout.setColorSchemeColors(n().getColor(2131034899));
            swipeRefreshLayout.setOnRefreshListener(new FragmentCallback(17, this));
        }
        return view;
    }

    @Override
    public void A() {
        this.Q = true;
        this.unbinder.unbind();
    }

    @Override
    public void H(View view) {
        if(this.viewModel.items.isEmpty()) {
            this.shimmerFrameLayout.setVisibility(View.VISIBLE);
            // Start the shimmer animation unless it is already running
            ShimmerAnimDrawable drawable = this.shimmerFrameLayout.o;
            ValueAnimator animator = drawable.animator;
            if (animator != null && !animator.isStarted() && drawable.getCallback() != null) {
                drawable.animator.start();
            }
            this.recyclerView.setVisibility(View.INVISIBLE);

            this.fetchNotifications();
        }
        else {
            NotificationAdapter adapter = this.adapter;
            ArrayList<JSONObject> items = this.viewModel.items;
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);

        K().getOnBackPressedDispatcher().addCallback(this, new B_2(6, this));
    }
}
