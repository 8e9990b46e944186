package com.pelteno.neotronix.pelteno;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

public class Utility {
    /**
     * set volley timeout, retry time
     * @param request - StringRequest
     */
    public static void setRetryTimeout(StringRequest request) {
        // 50000 ms timeout and 5 retries with a multiplier of 1, so each attempt doubles the
        // timeout: 50 s, 100 s, 200 s and so on.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 5, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
