package detail;

import java.util.HashMap;

/** Arguments of the notification detail screen: the document id ("id") and the page to show ("iframe"). */
public class DetailArguments {
    public final HashMap<String, Object> values = new HashMap<>();

    /**
     * Values are cast on read. A missing key gives null, and a value of another type throws
     * ClassCastException.
     */
    public String getDocumentId() {
        return (String) values.get("id");
    }

    public String getIframeUrl() {
        return (String) values.get("iframe");
    }
}
