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
import androidx.fragment.app.r_2;

import com.wang.avi.AVLoadingIndicatorView;

import detail.ButtonClickListener;
import detail.DetailArguments;

import handlers.FragmentCallback;

import java.util.HashMap;

import listeners.MarkReadListener;

import network.RequestQueueProvider;

import account.ApiRequest;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;

import app.ui.FragmentWebViewClient;

public class NotificationDetailFragment extends r_2 {

    public MainActivity mainActivity;

    public WebView webView;
    public Button btnBack, btnClose;

    public AVLoadingIndicatorView loadingIndicator;

    public String documentId = "0";
    public String iframeUrl = "0";

    public void markAsRead(String message) {
        String url = "http://trade-apis.courier.example/baseapi/save-data-id" + BaseActivity.apiQuery;
        RequestQueueProvider.getInstance(i()).addRequest(new ApiRequest(this, url, new MarkReadListener(this, 9, message), new FragmentCallback(16, this), message, 1));
    }

    @Override
    public void w(Context context) {
        super.w(context);
        if(context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
    }

    @Override
    public View y(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(2131427386, container, false);

        this.webView = view.findViewById(R.id.webView);
        this.btnBack = view.findViewById(R.id.btnBack);
        this.btnClose = view.findViewById(R.id.btDelete);
        this.loadingIndicator = view.findViewById(R.id.loadingIndicator);

        WebSettings wsettings = this.webView.getSettings();
        wsettings.setJavaScriptEnabled(true);
        wsettings.setUseWideViewPort(true);
        wsettings.setLoadWithOverviewMode(true);
        wsettings.setDomStorageEnabled(true);
        wsettings.setBuiltInZoomControls(false);
        wsettings.setSupportZoom(false);

        this.btnBack.setOnClickListener(new ButtonClickListener(this, 0));
        this.btnClose.setOnClickListener(new ButtonClickListener(this, 1));

        this.webView.setWebViewClient(new FragmentWebViewClient(1, this));

        return view;
    }

    @Override
    public void A() {
        this.Q = true;
    }

    @Override
    public void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);

        K().getOnBackPressedDispatcher().addCallback(this, new B_2(5, this));
    }

    @Override
    public void H(View view) {

        Bundle arguments = this.s;
        DetailArguments fragmentArgs = new DetailArguments();
        arguments.setClassLoader(DetailArguments.class.getClassLoader());
        String message = null;
        HashMap<String, Object> values = fragmentArgs.values;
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

        this.markAsRead("read");
    }
}
