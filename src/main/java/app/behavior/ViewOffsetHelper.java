/*
 * Holds a view plus two stored integers and, when window insets arrive, grows the view's height
 * and top padding by the top inset. Both adjustments start from the stored values, not from the
 * view's current size or padding.
 */
package app.behavior;

import android.view.View;
import android.view.ViewGroup;

import compat.InsetsListener;
import compat.WindowInsetsWrapper;

public final class ViewOffsetHelper implements InsetsListener {
    public final View view;
    public int layoutLeft;
    public int layoutTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsWrapper onApplyInsets(View v, WindowInsetsWrapper insets) {
        // Only the top edge of the insets is used; left, right and bottom are ignored.
        int top = insets.impl.getInsets(7).top;
        View view = this.view;
        int height = this.layoutTop;
        // A negative stored value leaves the height alone; with 100 and a top inset of 24 the
        // height becomes 124.
        if (height >= 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height + top;
            view.setLayoutParams(view.getLayoutParams());
        }

        // Top padding becomes layoutLeft plus the inset, while the other three paddings are kept.
        view.setPadding(view.getPaddingLeft(), this.layoutLeft + top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    public ViewOffsetHelper(View view, int layoutTop, int layoutLeft) {
        this.layoutTop = layoutTop;
        this.view = view;
        this.layoutLeft = layoutLeft;
    }
}
