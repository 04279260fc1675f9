package com.lanvirel;

import android.app.Application;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Process-wide singleton: onCreate stores the instance that the static helpers below rely on.
 */
public class App extends Application {
    private static App instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any screen starts, so the static helpers work only after this line has run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static void showToast(String message, int duration) {
        Toast.makeText(instance, message, duration).show();
    }

    /** The app's one Volley queue: every screen adds its requests here, so no queue's threads are left running. */
    public static RequestQueue getRequestQueue() {
        // The queue is created on first request, not in onCreate.
        if (instance.requestQueue == null) {
            instance.requestQueue = Volley.newRequestQueue(instance);
        }
        return instance.requestQueue;
    }
}
