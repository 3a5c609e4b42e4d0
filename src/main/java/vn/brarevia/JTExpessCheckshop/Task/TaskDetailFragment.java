/*
 * Shows the detail page for one checklist task: onCreateView builds the views, the list adapter,
 * the pull-to-refresh hook and a placeholder web page, and onViewCreated then reads the navigation
 * arguments and starts the request. Each argument goes into a TaskDetailFragmentArgs map, falling
 * back to a default when its key is absent. The values are then copied into public fields, and the
 * name and status are shown. loadDetails queues an ApiRequest that holds this fragment and uses
 * TaskDetailListener for both its result and its error. The adapter and refresh listener are also
 * handed this fragment.
 */
package vn.brarevia.JTExpessCheckshop.Task;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.datepicker.l_2;

import app.recycler.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import network.RequestQueueSingleton;

import app.checklist.ApiRequest;
import app.checklist.DetailChecklistAdapter;
import app.checklist.TaskDetailFragmentArgs;
import app.checklist.TaskDetailListener;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;

public class TaskDetailFragment extends Fragment {
    /**
     * Bound in onCreateView, so these views are null until then; infoView shows the status
     * argument and detailView is not written here.
     */
    public TextView nameView, detailView, infoView, emptyView;
    public RecyclerView recyclerView;
    public DetailChecklistAdapter taskAdapter; // Biến để lưu adapter
    public SwipeRefreshLayout swipeRefresh;
    public WebView webView;

    /**
     * Start with the same defaults onViewCreated falls back to ("0" for id, coordinates and
     * approvalUploadFile, "" for names), so until arguments are read the fragment reads as having
     * no task.
     */
    public String taskId = "0";
    public String taskName = "";
    public String selectedBranch = "";
    public String currentBranch = "";
    public String branchLatitude = "0";
    public String branchLongitude = "0";
    public String approvalUploadFile = "0";

    public final ArrayList items = new ArrayList<>();
    /**
     * Stays null when the host activity is not a MainActivity.
     */
    public MainActivity mainActivity;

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
        // Registered with this fragment as lifecycle owner, so the back callback is only active
        // while the fragment is started and is dropped when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(9, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_detail_fragment, container, false);

        nameView = view.findViewById(R.id.name);
        detailView = view.findViewById(R.id.info);
        infoView = view.findViewById(R.id.status);
        webView = view.findViewById(R.id.webView);
        recyclerView = view.findViewById(R.id.preview);
        emptyView = view.findViewById(R.id.list_empty);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);

        Button updateButton = view.findViewById(R.id.update_btn);
        updateButton.setOnClickListener(new l_2(10, this));

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Khởi tạo adapter và gán cho biến instance
        taskAdapter = new DetailChecklistAdapter();
        // The adapter starts with an empty list and a link back to this fragment, so rows appear
        // only once other code fills taskAdapter.items.
        taskAdapter.items = new ArrayList<>();
        taskAdapter.fragment = this;
        recyclerView.setAdapter(taskAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Turns nested scrolling off for the list, so it does not take part in nested scroll
        // dispatch with its parents.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        // Pull-to-refresh is handled by a TaskDetailListener built around this fragment.
        swipeRefresh.setOnRefreshListener(new TaskDetailListener(this));

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on so that content loaded into the page later can run
        // scripts and keep local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        // Placeholder page whose body is a single dash. Its styles block text selection outside
        // inputs, stretch images to full width unless their height attribute is 16, fix iframes at
        // 280px high, and its viewport disables user scaling, matching the zoom settings above.
        String htmlContent = "<html lang=\"vi\">" +
                "<head>" +
                "<title></title>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
                "<style type=\"text/css\">" +
                "*:not(input):not(textarea){-webkit-user-select: none;-webkit-touch-callout: none;}" +
                "h1,h2,h3,h4,h5,h6{margin:0}" +
                "iframe{width:100%;height:280px}" +
                "img:not([height=\"16\"]){width:100%!important;height:auto!important;}" +
                "p{margin:0;line-height:1.5em;}" +
                "</style>" +
                "</head>" +
                "<body style=\"padding: 0; margin: 0;font-family: Arial, sans-serif;\">-</body>" +
                "</html>";

        // Loaded before any argument is read, so the dash is what shows until other code replaces
        // the page.
        webView.loadData(htmlContent, "text/html", "utf-8");

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Đọc tham số điều hướng, dùng giá trị mặc định khi thiếu khóa
        Bundle bundle = getArguments();
        TaskDetailFragmentArgs args = new TaskDetailFragmentArgs();
        // Sets the class loader before any value is read from the bundle, so parcelled values
        // resolve with the loader of the args class.
        bundle.setClassLoader(TaskDetailFragmentArgs.class.getClassLoader());
        // Each key follows one rule: absent means the default is stored, present with a null value
        // throws. For example, a bundle without "latitudeBranch" yields "0", while "name" mapped
        // to null throws IllegalArgumentException. Because Bundle.getString also returns null for
        // a non-String value, such a value throws as well.
        boolean hasId = bundle.containsKey("id");
        HashMap values = args.arguments;
        if (hasId) {
            String value = bundle.getString("id");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            values.put("id", value);
        } else {
            values.put("id", "0");
        }
        if (bundle.containsKey("name")) {
            String value = bundle.getString("name");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            values.put("name", value);
        } else {
            values.put("name", "");
        }
        if (bundle.containsKey("status")) {
            String value = bundle.getString("status");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.");
            }
            values.put("status", value);
        } else {
            values.put("status", "");
        }
        if (bundle.containsKey("selectedBranch")) {
            String value = bundle.getString("selectedBranch");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"selectedBranch\" is marked as non-null but was passed a null value.");
            }
            values.put("selectedBranch", value);
        } else {
            values.put("selectedBranch", "");
        }
        if (bundle.containsKey("currentBranch")) {
            String value = bundle.getString("currentBranch");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"currentBranch\" is marked as non-null but was passed a null value.");
            }
            values.put("currentBranch", value);
        } else {
            values.put("currentBranch", "");
        }
        if (bundle.containsKey("latitudeBranch")) {
            String value = bundle.getString("latitudeBranch");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"latitudeBranch\" is marked as non-null but was passed a null value.");
            }
            values.put("latitudeBranch", value);
        } else {
            values.put("latitudeBranch", "0");
        }
        if (bundle.containsKey("longitudeBranch")) {
            String value = bundle.getString("longitudeBranch");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"longitudeBranch\" is marked as non-null but was passed a null value.");
            }
            values.put("longitudeBranch", value);
        } else {
            values.put("longitudeBranch", "0");
        }
        if (bundle.containsKey("approvalUploadFile")) {
            String value = bundle.getString("approvalUploadFile");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"approvalUploadFile\" is marked as non-null but was passed a null value.");
            }
            values.put("approvalUploadFile", value);
        } else {
            values.put("approvalUploadFile", "0");
        }

        // Copied out of args only after every key has a value in its map.
        taskId = args.getId();
        taskName = args.getName();
        selectedBranch = args.getSelectedBranch();
        currentBranch = args.getCurrentBranch();
        branchLatitude = args.getLatitudeBranch();
        branchLongitude = args.getLongitudeBranch();
        approvalUploadFile = args.getApprovalUploadFile();

        nameView.setText(taskName);
        // The status is only displayed and is not kept in a field.
        infoView.setText(args.getStatus());

        // Called last, because ApiRequest receives this fragment and needs the fields above to be
        // filled first.
        loadDetails();
    }

    /**
     * Queues a request through the shared queue, passing one new TaskDetailListener as its result
     * handler and another as its error handler, plus this fragment and the value 1.
     */
    public final void loadDetails() {
        RequestQueueSingleton.getInstance(getActivity()).addToRequestQueue(
                // Tạo một ApiRequest tùy chỉnh
                new ApiRequest(
                        this, // Truyền vào instance của Fragment
                        "https://api.example/baseapi/get-data-id" + BaseActivity.apiQuery,
                        new TaskDetailListener(this),
                        new TaskDetailListener(this),
                        1
                )
        );
    }
}
