/*
 * Keeps one Volley RequestQueue for the process, built on the first getInstance call and shared by
 * every later caller.
 */
package com.pelteno.neotronix.pelteno;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One shared Volley request queue for the whole app.
 */
public class SingletonVolley {
    private static SingletonVolley mInstance;
    RequestQueue requestQueue;

    /**
     * Synchronized so two first calls can't each build a queue; any context passed after the first
     * call is ignored.
     */
    public static synchronized SingletonVolley getInstance (Context context) {
        if (mInstance == null)
            mInstance = new SingletonVolley(context);
        return mInstance;
    }
    private SingletonVolley(Context context) {
        // Uses the application context because the queue lives as long as the process and must not
        // hold the activity that asked first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
