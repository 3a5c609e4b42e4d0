/*
 * Sets per-item offsets for a RecyclerView: kind 0 spaces a four-column grid, and every other kind
 * adds a bottom gap under list rows.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int kind;

    public ItemSpacingDecoration(int kind) {
        this.kind = kind;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (this.kind) {
            default:
                // list rows: thin gap below each item
                outRect.bottom = 2;
                return;
            case 0:
                // four-column grid sharing a 20px gutter between columns
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int i = childAdapterPosition % 4;
                // Column i gets left 20*i/4 and right 20-(i+1)*20/4, so columns 0 to 3 get (0,15),
                // (5,10), (10,5) and (15,0): every column gives up 15px and each gutter between
                // neighbours sums to 20.
                outRect.left = (20 * i) / 4;
                outRect.right = 20 - (((i + 1) * 20) / 4);
                int resId = parent.getId();
                if (childAdapterPosition == 4 && view.getResources().getResourceEntryName(resId).equals("rvCategory")) {
                    outRect.right = 0;
                }
                // Positions 0 to 3 form the first row and get no top gap.
                if (childAdapterPosition >= 4) {
                    outRect.top = 20;
                }
        }
    }
}
