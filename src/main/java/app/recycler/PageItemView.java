/*
 * A RelativeLayout holding a TextView; pageText must be assigned before setPageText is called,
 * which replaces its text.
 */
package app.recycler;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PageItemView extends RelativeLayout {
    public TextView pageText;

    public PageItemView(Context context) {
        super(context);
    }

    public void setPageText(String text) {
        pageText.setText(text);
    }
}
