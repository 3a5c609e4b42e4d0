/*
 * Lays out a CoordinatorLayout child through an overridable step, then records the child's
 * resulting top and left in a ViewOffsetHelper created on the first layout. It then shifts the
 * child by the gap between its current position and those recorded values, and always reports the
 * layout as handled.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import compat.ViewSupport;
import coordinator.LayoutBehavior;

import java.util.WeakHashMap;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    public ViewOffsetHelper offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        layoutChild(coordinatorLayout, view, i);
        // The helper is created once and stays bound to the first view laid out; later calls reuse
        // it.
        if (offsetHelper == null) {
            offsetHelper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = offsetHelper;
        View view2 = viewOffsetHelper.view;
        viewOffsetHelper.layoutTop = view2.getTop();
        viewOffsetHelper.layoutLeft = view2.getLeft();
        ViewOffsetHelper helper = offsetHelper;
        View child = helper.view;
        // The offset is the negative of the child's distance from the recorded top: with a current
        // top of 40 and layoutTop 40 it is 0.
        int offset = 0 - (child.getTop() - helper.layoutTop);
        WeakHashMap viewMap = ViewSupport.viewMap;
        child.offsetTopAndBottom(offset);
        child.offsetLeftAndRight(0 - (child.getLeft() - helper.layoutLeft));
        return true;
    }

    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        coordinatorLayout.q(view, i);
    }
}
