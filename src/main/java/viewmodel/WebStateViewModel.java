package viewmodel;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/** The Portal WebView's saved state, kept by the activity across the fragment's view. */
public class WebStateViewModel extends ViewModel {
    /**
     * Null until the WebView's state has been saved once.
     */
    public Bundle webState;
}
