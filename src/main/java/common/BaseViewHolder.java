package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The app's base row holder: a row clears its views, then binds the item at its position. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void clear();

    /**
     * Clearing comes first, so views from a recycled row never show with the new item.
     */
    public void bind(int position) {
        clear();
    }
}
