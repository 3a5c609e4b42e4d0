/*
 * Shows one notification's page in a WebView and reports it as read. The list row passes an id and
 * a page URL as navigation arguments. onViewCreated() copies them into a DetailArguments holder,
 * keeps them in documentId and iframeUrl, shows the loading indicator, loads the page and then
 * posts the "read" action. onCreateView() must run first, because it finds the views and sets up
 * the WebView, its client and both buttons; their listeners receive this fragment.
 */
package vn.brarevia.JTExpessCheckshop.Notification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import detail.ButtonClickListener;
import detail.DetailArguments;

import handlers.FragmentCallback;

import java.util.HashMap;

import listeners.MarkReadListener;

import network.RequestQueueSingleton;

import account.ApiRequest;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;

import app.ui.FragmentWebViewClient;

public class NotificationDetailFragment extends Fragment {

    public MainActivity mainActivity;

    public WebView webView;
    public Button btnBack, btnDelete;

    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Both keep "0" until onViewCreated() replaces them from the arguments.
     */
    public String documentId = "0";
    public String iframeUrl = "0";

    /**
     * Queues a request to the save endpoint that carries the action string (for example "read");
     * this fragment is passed to the request and to both reply listeners.
     */
    public void sendAction(String action) {
        String url = "https://trade-apis.courier.example/baseapi/save-data-id" + BaseActivity.apiQuery;
        RequestQueueSingleton.getInstance(getActivity()).addToRequestQueue(new ApiRequest(this, url, new MarkReadListener(this, 9, action), new FragmentCallback(16, this), action, 1));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mainActivity stays null when the host is any other activity.
        if(context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2131427386, container, false);

        this.webView = view.findViewById(R.id.webView);
        this.btnBack = view.findViewById(R.id.btnBack);
        this.btnDelete = view.findViewById(R.id.btDelete);
        this.loadingIndicator = view.findViewById(R.id.loadingIndicator);

        WebSettings wsettings = this.webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page, wide viewport with overview
        // mode fits the page to the screen width, and zoom is disabled.
        wsettings.setJavaScriptEnabled(true);
        wsettings.setUseWideViewPort(true);
        wsettings.setLoadWithOverviewMode(true);
        wsettings.setDomStorageEnabled(true);
        wsettings.setBuiltInZoomControls(false);
        wsettings.setSupportZoom(false);

        this.btnBack.setOnClickListener(new ButtonClickListener(this, 0));
        this.btnDelete.setOnClickListener(new ButtonClickListener(this, 1));

        this.webView.setWebViewClient(new FragmentWebViewClient(1, this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is registered with this fragment as lifecycle owner, so the dispatcher
        // drops it once the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new B_2(5, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // A null bundle would throw at setClassLoader; a tap on a list row always supplies a
        // bundle with both keys.
        Bundle arguments = getArguments();
        DetailArguments fragmentArgs = new DetailArguments();
        arguments.setClassLoader(DetailArguments.class.getClassLoader());
        String message = null;
        HashMap<String, Object> values = fragmentArgs.values;
        // A missing key falls back to "0" for id and "" for iframe, while a key that is present
        // with a null value throws instead.
        if (arguments.containsKey("id")) {
            message = arguments.getString("id");
            if (message == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            } else {
                values.put("id", message);
            }
        } else {
            values.put("id", "0");
        }

        if (arguments.containsKey("iframe")) {
            message = arguments.getString("iframe");
            if (message == null) {
                throw new IllegalArgumentException("Argument \"iframe\" is marked as non-null but was passed a null value.");
            } else {
                values.put("iframe", message);
            }
        } else {
            values.put("iframe", "");
        }

        this.documentId = fragmentArgs.getDocumentId();
        this.iframeUrl = fragmentArgs.getIframeUrl();

        this.loadingIndicator.setVisibility(View.VISIBLE);
        this.webView.loadUrl(this.iframeUrl);

        // The read action is sent on every view creation, including each time the user returns to
        // this screen.
        this.sendAction("read");
    }
}
