package u4;

import android.os.Parcelable;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/** Home's list and scroll position, kept by the activity across the fragment's view. */
public class WebStateViewModel extends ViewModel {
    public ArrayList items = new ArrayList();
    /**
     * Null until a scroll position has been saved.
     */
    public Parcelable layoutState;
}
