package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley queue, kept on the application context.
 */
public final class RequestQueueSingleton {
    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static RequestQueueSingleton instance;
    private final Context context;
    private final RequestQueue requestQueue;

    private RequestQueueSingleton(Context context) {
        // Always the application context, since getInstance passes only that, so the queue never
        // holds an activity.
        this.context = context;
        // Volley.newRequestQueue's way, with its HTTP stack named (its fallback for old devices needs Apache HTTP)
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized RequestQueueSingleton getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A new application (a new process, or a new test) gets a new queue.
        if (instance == null || instance.context != applicationContext) {
            // The old queue's requests are cancelled and its threads stopped before replacement,
            // so the old queue delivers no further replies.
            if (instance != null) {
                instance.requestQueue.cancelAll(request -> true);
                instance.requestQueue.stop();
            }
            instance = new RequestQueueSingleton(applicationContext);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
