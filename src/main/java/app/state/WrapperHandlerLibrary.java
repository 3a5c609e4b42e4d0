package app.state;

import runners.TaskRunnable;

import viewsupport.InsetsImpl;
import viewsupport.InsetsListener;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsWrapper;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.C_2;
import androidx.lifecycle.P_2;
import androidx.lifecycle.T_2;

import connection.ConnectionFailedListener;
import connection.ConnectionReportCallback;
import connection.ServiceClient;

import coordinator.ChildLayoutParams;

import edges.EdgeInsets;

import failures.FailureHandler;

import functions.Function1;

import futures.BaseFuture;
import futures.Failure;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PopupInfo;
import menu.PresenterCallback;
import menu.SubMenuModel;

import widget.MenuHoverListener;
import widget.OverflowPresenter;
import widget.PageListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import layout.BoundsCallback;
import layout.ItemLayoutParams;
import layout.ListLayoutManager;

import runtime.Checks;

import status.ConnectionStatus;

import tasks.TaskFuture;

import vn.brarevia.JTExpessCheckshop.BaseActivity;

/*
 * Out of the build (pom.xml, README): the library members that had been merged into the app's session class
 * app.state.WrapperHandler, kept as the first commit had them. The real libraries bring their own.
 */

/**
 * One handler type serves many callbacks, and kind together with the runtime type of target
 * decides which role it plays.
 */
public class WrapperHandlerLibrary implements T_2,
        PageListener,
        PresenterCallback,
        MenuHoverListener,
        MenuCallback,
        BoundsCallback,
        InsetsListener,
        ConnectionReportCallback,
        ConnectionFailedListener {

    /**
     * Fixed at construction. Only onApplyInsets switches on kind here; the other callbacks rely on
     * the runtime type of target.
     */
    public final int kind;

    /**
     * The role decides the type. Each callback casts target to the type it needs, so a target of
     * another type fails with ClassCastException.
     */
    public Object target;

    public WrapperHandlerLibrary(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 12 gets a target here. Every other kind leaves target null.
     */
    public WrapperHandlerLibrary(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 12:
                // Access order is true, so iteration runs from least to most recently used entry.
                target = new LinkedHashMap(0, 0.75f, true);
                break;
        }
    }

    /**
     * Kind 0 with the initializer array as target, read by i(...). The array reference itself is
     * stored, so later changes to its elements are seen by i(...).
     */
    public WrapperHandlerLibrary(ViewModelInitializer[] initializers) {
        kind = 0;
        Checks.checkNotNull(initializers, "initializers");
        this.target = initializers;
    }

    // Completes the wrapped future with the exception if it has no value yet.
    public void setFailure(Exception exception) {
        TaskFuture future = (TaskFuture) target;
        Failure failure = new Failure(exception);
        // The compare-and-set from null succeeds only for the first completion; later failures are
        // dropped and do not complete the future again.
        if (BaseFuture.HELPER.casValue(future, null, failure)) {
            BaseFuture.complete(future);
        }
    }

    // Schedules the hover action for the popup after the hovered one.
    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        Handler helper = ((CascadingPopup) target).handler;
        // A null token clears every pending hover action, so only the latest hover can run.
        helper.removeCallbacksAndMessages(null);
        ArrayList<PopupInfo> menuInfo = ((CascadingPopup) target).popupInfos;
        int menuSize = menuInfo.size();
        // -1 means not found. The match below compares by identity, so an equal but distinct menu
        // is not found.
        int index = -1;
        for (int i = 0; i < menuSize; i++) {
            if (menu == menuInfo.get(i).menu) {
                index = i;
                break;
            }
        }
        // A menu not among the open popups gets no scheduled action.
        if (index == -1) {
            return;
        }
        PopupInfo nextInfo;
        int nextIndex = index + 1;
        if (nextIndex < menuInfo.size()) {
            nextInfo = menuInfo.get(nextIndex);
        } else {
            // The hovered menu is the last popup, so there is no next popup to pass.
            nextInfo = null;
        }
        Runnable runnable =
                new TaskRunnable(this, nextInfo, item, menu, 4);
        // The action runs 200 ms after the hover, and exiting the item before then cancels it
        // through the menu token.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        // The menu serves as the token, so onItemHoverExit can remove exactly this action.
        helper.postAtTime(runnable, menu, uptimeMillis);
    }

    /**
     * Removes only actions posted with this menu as the token, that is, the pending hover action
     * for it.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItemModel item) {
        ((CascadingPopup) target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Matching uses equals on the class, so a subclass of a registered class does not match. An
     * empty array or no usable result always throws.
     */
    @Override
    public P_2 i(Class modelClass, MutableExtras extras) {
        P_2 contactViewModel = null;
        // The loop does not stop at the first match, so the last matching initializer wins.
        for (ViewModelInitializer viewModelInitializer : (ViewModelInitializer[]) target) {
            if (viewModelInitializer.modelClass.equals(modelClass)) {
                Object initializeClass = ((Function1) viewModelInitializer.initializer).invoke(extras);
                // A result that is not a P_2 counts as missing and leads to the exception below.
                contactViewModel = initializeClass instanceof P_2 ? (P_2) initializeClass : null;
            }
        }
        if (contactViewModel != null) {
            return contactViewModel;
        } else {
            throw new IllegalArgumentException(
                    "No initializer set for given class " + modelClass.getName());
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onOffsetChanged(int dx) {
    }

    @Override
    public int getParentStart() {
        ListLayoutManager linearLayoutManager = (ListLayoutManager) target;
        return linearLayoutManager.getLeftPadding();
    }

    /**
     * Example: width 1080 and right padding 16 give an end edge of 1064.
     */
    @Override
    public int getParentEnd() {
        ListLayoutManager linearLayoutManager = (ListLayoutManager) target;
        // The end edge is the width minus the right padding.
        return linearLayoutManager.width - linearLayoutManager.getRightPadding();
    }

    @Override
    public View getChildAt(int position) {
        return ((ListLayoutManager) target).childAt(position);
    }

    /**
     * Example: left 40, left decoration inset 8 and left margin 12 give a start edge of 20.
     */
    @Override
    public int getChildStart(View child) {
        ItemLayoutParams sli = (ItemLayoutParams) child.getLayoutParams();
        ((ListLayoutManager) target).getClass();
        Rect insets = ((ItemLayoutParams) child.getLayoutParams()).decorInsets;
        // The start edge includes decoration insets and the left margin, so it lies left of the
        // view's own edge.
        return child.getLeft() - insets.left - sli.leftMargin;
    }

    /**
     * Example: right 200, right decoration inset 8 and right margin 12 give an end edge of 220.
     */
    @Override
    public int getChildEnd(View child) {
        ItemLayoutParams sli = (ItemLayoutParams) child.getLayoutParams();
        ((ListLayoutManager) target).getClass();
        Rect insets = ((ItemLayoutParams) child.getLayoutParams()).decorInsets;
        // The end edge likewise adds the right insets and the right margin.
        return child.getRight() + insets.right + sli.rightMargin;
    }

    @Override
    public void onScrolled(int position, float positionOffset) {
    }

    /**
     * Always returns false, so the selection is never reported as handled here.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        ((Toolbar) target).getClass();
        return false;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        Toolbar toolbar = (Toolbar) target;
        OverflowPresenter menuBuilder = toolbar.n.G;
        // While the overflow menu is showing, the listeners are not notified.
        if (menuBuilder != null && menuBuilder.isOverflowShowing()) {
            return;
        }
        // Iterating a copy-on-write list tolerates listeners being added or removed during the
        // loop.
        Iterator<C_2> it = ((CopyOnWriteArrayList<C_2>) toolbar.T.q).iterator();
        while (it.hasNext()) {
            C_2 next = it.next();
            next.a.s();
        }
    }

    /**
     * The root is closed first, then the call is forwarded. A null callback skips only the
     * forwarding.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu closes its whole root menu as well.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback cb = ((OverflowPresenter) target).callback;
        if (cb != null) {
            cb.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        // Every menu other than the presenter's root is cast to SubMenuModel, so a menu of another
        // type throws ClassCastException.
        OverflowPresenter presenter = (OverflowPresenter) target;
        // The presenter's own root menu is not treated as a submenu.
        if (menu == presenter.menu) {
            return false;
        }
        // Stores the submenu item's id before asking the callback; the id is kept even when the
        // callback is absent or declines.
        presenter.openSubMenuId = ((SubMenuModel) menu).item.itemId;
        PresenterCallback cb = presenter.callback;
        return cb != null && cb.onOpenSubMenu(menu);
    }

    /**
     * The status goes unchanged to the FailureHandler held as target.
     */
    @Override
    public void onConnectionFailed(ConnectionStatus backEvent) {
        ((FailureHandler) target).onConnectionFailed(backEvent);
    }

    @Override
    public void onReportConnection(ConnectionStatus backEvent) {
        // Status code 0 requests the remote service; any other code goes to the failure listener
        // when one is set.
        if (backEvent.statusCode == 0) {
            ServiceClient cancelClickListener = ((ServiceClient) target);
            cancelClickListener.getRemoteService(null, cancelClickListener.getScopes());
        } else if (((ServiceClient) target).failedListener != null) {
            ((ServiceClient) target).failedListener.onConnectionFailed(backEvent);
        }
    }

    /**
     * Kind 10 treats target as EdgeInsets, and every other kind treats it as a CoordinatorLayout.
     * Both branches return the same insets object they received.
     */
    @Override
    public WindowInsetsWrapper onApplyInsets(View v, WindowInsetsWrapper insets) {
        switch (kind) {
            case 10:
                EdgeInsets navigationRailView = ((EdgeInsets) target);
                // Only the bottom, left and right insets are stored; the top inset is not used
                // here.
                navigationRailView.bottomInset = insets.getBottomInset();
                navigationRailView.leftInset = insets.getLeftInset();
                navigationRailView.rightInset = insets.getRightInset();
                navigationRailView.update();
                return insets;
            default:
                CoordinatorLayout coordinatorLayout = ((CoordinatorLayout) target);
                // Equal insets skip all the work, so repeated dispatches do not request a new
                // layout.
                if (!Objects.equals(coordinatorLayout.A, insets)) {
                    // Stored before the draw flag and the layout request, so the next dispatch
                    // compares against these insets.
                    coordinatorLayout.A = insets;
                    // A positive top inset makes the layout draw even when it has no background.
                    boolean didBlockInteraction = insets.getTopInset() > 0;
                    coordinatorLayout.B_3 = didBlockInteraction;
                    coordinatorLayout.setWillNotDraw(
                            !didBlockInteraction && coordinatorLayout.getBackground() == null);

                    InsetsImpl impl = insets.impl;
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap = ViewSupport.viewMap;
                            // The loop only breaks once the insets are consumed and has no other
                            // effect.
                            if (child.getFitsSystemWindows() && ((ChildLayoutParams) child.getLayoutParams()).behavior != null && impl.isConsumed()) {

                                break;
                            }
                        }
                    }

                    // Requested only when the insets changed, after the stored state is up to
                    // date.
                    coordinatorLayout.requestLayout();
                }
                return insets;
        }
    }
}
