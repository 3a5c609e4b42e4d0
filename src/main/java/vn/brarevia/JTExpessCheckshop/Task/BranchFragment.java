/*
 * Shows a vertical list of branches with a search field. onCreateView builds the view and an
 * adapter whose items start empty and whose allItems is branchList. onViewCreated then copies the
 * navigation arguments and, when MainActivity reports a network, shows the loading indicator and
 * queues a data-list request. Both callbacks of that request are BranchResponseHandler instances.
 * Query text events go to BranchSearchListener. The fragment must be hosted in MainActivity,
 * because onViewCreated calls mainActivity with no null check.
 */
package vn.brarevia.JTExpessCheckshop.Task;

import network.RequestQueueSingleton;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.l_2;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.recycler.ItemSpacingDecoration;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;

import app.checklist.BranchAdapter;
import app.checklist.BranchResponseHandler;
import app.checklist.BranchSearchListener;
import app.checklist.ApiRequest;
import app.checklist.BranchFragmentArgs;

public class BranchFragment
  extends Fragment
{
  /**
   * Built in onCreateView and shared with the listeners through the fragment.
   */
  public BranchAdapter adapter;
  public MainActivity mainActivity;
  public RecyclerView recyclerView;
  public Button searchButton;
  public SearchView searchView;
  public AVLoadingIndicatorView loadingIndicator;
  /**
   * These three hold defaults until onViewCreated copies the navigation arguments into them;
   * branchId starts as "0".
   */
  public String branchStatus = "";
  public String branchName = "";
  public String branchId = "0";
  /**
   * Handed to the adapter as allItems. Being final, the field is never reassigned, so the adapter
   * keeps pointing at the same list.
   */
  public final ArrayList<JSONObject> branchList = new ArrayList();
  
  public BranchFragment() {}
  
  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    // When the host is any other activity, mainActivity stays null.
    if ((paramContext instanceof MainActivity)) {
      mainActivity = ((MainActivity)paramContext);
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Registered with this fragment as lifecycle owner. The callback is only active while the
    // fragment is at least started, and it is removed when the fragment is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(7, this));
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View view = paramLayoutInflater.inflate(2131427382, paramViewGroup, false);
    recyclerView = ((RecyclerView)view.findViewById(2131231155));
    searchView = ((SearchView)view.findViewById(2131231179));
    searchButton = ((Button)view.findViewById(2131230828));
    loadingIndicator = ((AVLoadingIndicatorView)view.findViewById(2131231020));
    searchButton.setOnClickListener(new l_2(7, this));
    // These calls show the search field expanded rather than as an icon. clearFocus comes last, so
    // the expanded field ends up without focus.
    searchView.setActivated(true);
    searchView.onActionViewExpanded();
    searchView.setIconified(false);
    searchView.clearFocus();
    searchView.setOnQueryTextListener(new BranchSearchListener(this));
    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new ItemSpacingDecoration(1));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // The displayed list starts empty, so no rows appear until the adapter fills it.
    ArrayList list = new ArrayList();
    BranchAdapter branchAdapter = new BranchAdapter();
    // allItems is the full branchList that the response fills; a filter refills items from it.
    branchAdapter.items = list;
    branchAdapter.allItems = branchList;
    branchAdapter.fragment = this;
    adapter = branchAdapter;
    recyclerView.setAdapter(branchAdapter);
    return view;
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    // The arguments are read each time a view is created, not once per fragment instance.
    BranchFragmentArgs args = BranchFragmentArgs.fromBundle(getArguments());
    branchId = args.getId();
    branchName = args.getName();
    branchStatus = args.getStatus();
    // With no network, nothing is requested and the list stays empty.
    if (mainActivity.isNetworkAvailable())
    {
      loadingIndicator.setVisibility(View.VISIBLE);
      // The request goes to the app-wide queue with BaseActivity.apiQuery appended to the URL.
      // Nothing in this file hides loadingIndicator again after showing it.
      RequestQueueSingleton.getInstance(requireActivity()).addToRequestQueue(new ApiRequest(this, "https://api.shop.example/baseapi/get-data-list" + BaseActivity.apiQuery, new BranchResponseHandler(this), new BranchResponseHandler(this), 0));
    }
  }
}
