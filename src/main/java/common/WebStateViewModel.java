package common;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import org.json.JSONObject;

/** The notification list kept across the Notification screen's views (its own instance, not Home's or Tasks'). */
public class WebStateViewModel extends ViewModel {
    /**
     * Final, so the list is cleared in place rather than replaced.
     */
    public final ArrayList<JSONObject> items = new ArrayList<>();
}
