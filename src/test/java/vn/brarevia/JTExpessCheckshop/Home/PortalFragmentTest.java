package vn.brarevia.JTExpessCheckshop.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.MainActivity;
import vn.brarevia.JTExpessCheckshop.R;
import vn.brarevia.JTExpessCheckshop.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PortalFragmentTest {
    /** The portal's own address (PortalFragment names it) with the user's token. */
    private static void assertPortal(String url) {
        String token = "?token=" + BaseActivity.session.getStringPref("userToken");
        assertTrue(url, url.startsWith("https://") && url.endsWith(token) && !url.substring(0, url.length() - token.length()).contains("?"));
    }

    @Test
    public void thePortalTabLoadsThePortalWithTheTokenAndHidesTheIndicatorWhenLoaded() {
        MainActivity activity = MainScreen.open();
        PortalFragment fragment = (PortalFragment) MainScreen.tab(activity, R.id.portalFragment);
        ShadowWebView web = shadowOf(fragment.webView);

        assertPortal(web.getLastLoadedUrl());
        assertEquals(View.GONE, fragment.toggleButton.getVisibility());
        assertEquals(View.VISIBLE, fragment.loadingIndicator.getVisibility());
        // The shadow loads nothing, so the page-finished callback is fired by hand. The indicator
        // ends INVISIBLE, not GONE.
        web.getWebViewClient().onPageFinished(fragment.webView, web.getLastLoadedUrl());
        assertEquals(View.INVISIBLE, fragment.loadingIndicator.getVisibility());
    }

    @Test
    public void aDocumentPageShowsTheToggleWhichReturnsToThePortalThenHides() {
        MainActivity activity = MainScreen.open();
        Bundle args = new Bundle();
        // A page passed through the "iframe" argument is loaded exactly as given, and the toggle
        // appears for returning to the portal.
        args.putString("iframe", "https://portal.example/report/view?id=2002&token=t");
        MainScreen.nav(activity).navigate(R.id.portalFragment, args);
        PortalFragment fragment = (PortalFragment) MainScreen.shown(activity);
        assertEquals("https://portal.example/report/view?id=2002&token=t", shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals("Quay lại cổng thông tin", fragment.toggleButton.getText().toString());

        // The toggle steps from the document to the portal with new text. A further tap hides it.
        fragment.toggleButton.performClick();
        assertPortal(shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals("Vào cổng nội bộ", fragment.toggleButton.getText().toString());
        fragment.toggleButton.performClick();
        assertEquals(View.GONE, fragment.toggleButton.getVisibility());
    }

    @Test
    public void offlineThePortalShowsTheMessageAndLoadsNothing() {
        MainActivity activity = MainScreen.open();
        // No active network is how the app sees being offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        PortalFragment fragment = (PortalFragment) MainScreen.tab(activity, R.id.portalFragment);

        assertEquals("Không có kết nối mạng", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebHistoryFirstThenLeaves() {
        MainActivity activity = MainScreen.open();
        PortalFragment fragment = (PortalFragment) MainScreen.tab(activity, R.id.portalFragment);
        // With web history, back must go back inside the web view and keep the activity. Without
        // it, back leaves.
        shadowOf(fragment.webView).setCanGoBack(true);

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(fragment.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(fragment.webView).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedOnThePortalTabAfterLogoutItOpensLoginAndIsDestroyedCleanly() {
        TestSupport.logIn("user01");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreen.tab(controller.get(), R.id.portalFragment);
        // Logging out while on the portal tab means the recreated screen must send the user to
        // login, and destroying it must not throw.
        BaseActivity.session.setUserLogged(false);

        controller.recreate();
        assertTrue(controller.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
