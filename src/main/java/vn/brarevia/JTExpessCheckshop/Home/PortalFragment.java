package vn.brarevia.JTExpessCheckshop.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.wang.avi.AVLoadingIndicatorView;

import viewmodel.WebStateViewModel;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;

import app.ui.FragmentWebViewClient;
import app.ui.PortalFragmentArgs;

/**
 * Hosts a WebView showing either an iframe URL passed as a navigation argument or the portal page
 * built from the session's user token.
 */
public class PortalFragment extends Fragment {

    public WebView webView;
    public WebStateViewModel viewModel;
    public String currentUrl = "";
    public Button toggleButton;
    public AVLoadingIndicatorView loadingIndicator;
    public MainActivity mainActivity;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns null before any setup if the user is not logged in, so listeners, view model and
        // WebView settings are only set up for a logged-in session.
        View view = inflater.inflate(R.layout.fragment_portal, container, false);

        webView = view.findViewById(R.id.webView);
        toggleButton = view.findViewById(R.id.btnBack);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);

        // User check & Redirection
        if (!BaseActivity.session.isUserLogged()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            requireActivity().finish();
            return null;
        }

        // Initialize UI
        toggleButton.setOnClickListener(v -> {
            // The button's current text acts as its state: the inside label switches to the portal
            // and hides the button, the contract label switches back to the portal and relabels
            // the button.
            if (toggleButton.getText().equals(getString(R.string.fl_move_to_inside_btn_txt))) {
                currentUrl = "https://trade.jtexpress.vn?token=" + BaseActivity.session.getStringPref("userToken");
                toggleButton.setText(R.string.fl_move_to_outside_btn_txt);
                // Dropping the saved state, history and cache keeps a later restore or back press
                // from returning to the previous page.
                viewModel.webState = null;
                webView.clearHistory();
                webView.clearCache(true);
                loadPage();
                toggleButton.setVisibility(View.GONE);
            } else if (toggleButton.getText().equals(getString(R.string.fl_back_from_contract_btn_txt))) {
                currentUrl = "https://trade.jtexpress.vn?token=" + BaseActivity.session.getStringPref("userToken");
                toggleButton.setText(R.string.fl_move_to_inside_btn_txt);
                viewModel.webState = null;
                webView.clearHistory();
                webView.clearCache(true);
                loadPage();
            }
        });

        // Scoped to the activity, so the saved WebView state outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(WebStateViewModel.class);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on because the loaded pages run as web apps inside the
        // WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        webView.setWebViewClient(new FragmentWebViewClient(0, this));

        return view;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back first walks the WebView history and finishes the activity only when there is
        // nothing left to go back to.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    requireActivity().finish();
                }
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Shows a message and leaves the current page in place when there is no network; mainActivity
     * must already be set.
     */
    public final void loadPage() {
        if (!mainActivity.isNetworkAvailable()) {
            mainActivity.showToast(getString(R.string.network_not_available));
            return;
        }

        loadingIndicator.setVisibility(View.VISIBLE);
        webView.loadUrl(currentUrl);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // mainActivity stays null when the host is not a MainActivity, and loadPage would then
        // fail.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Read the "iframe" navigation argument
        Bundle bundle = getArguments();
        PortalFragmentArgs fragmentArgs = new PortalFragmentArgs();
        bundle.setClassLoader(PortalFragmentArgs.class.getClassLoader());
        // A missing "iframe" argument means the portal page; a present but null one is rejected.
        if (bundle.containsKey("iframe")) {
            String iframe = bundle.getString("iframe");
            if (iframe == null) {
                throw new IllegalArgumentException("Argument \"iframe\" is marked as non-null but was passed a null value.");
            }
            fragmentArgs.args.put("iframe", iframe);
        } else {
            fragmentArgs.args.put("iframe", "");
        }
        currentUrl = fragmentArgs.getIframe();
        // A non-empty iframe URL always loads fresh and skips any saved state.
        if (!currentUrl.isEmpty()) {
            toggleButton.setVisibility(View.VISIBLE);
            loadPage();
            return;
        }

        toggleButton.setVisibility(View.GONE);

        currentUrl = "https://trade.jtexpress.vn?token=" + BaseActivity.session.getStringPref("userToken");
        // Saved state is used once and then cleared, so the next view creation loads the page
        // again unless new state is saved.
        if (viewModel.webState != null) {
            webView.restoreState(viewModel.webState);
            viewModel.webState = null;
        } else {
            loadPage();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getView() == null) {
            return; // logged out: onCreateView opened the login screen and made no view
        }

        // A new Bundle on each call replaces any earlier saved state.
        viewModel.webState = new Bundle();
        webView.saveState(viewModel.webState);
    }
}
