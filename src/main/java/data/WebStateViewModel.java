package data;

import androidx.lifecycle.ViewModel;

import org.json.JSONObject;

import java.util.ArrayList;

/** The Tasks tab's list, kept by the activity across the fragment's view. */
public class WebStateViewModel extends ViewModel {
    /**
     * Not final, so a holder may swap in a new list instead of clearing.
     */
    public ArrayList<JSONObject> items = new ArrayList<>();
}
