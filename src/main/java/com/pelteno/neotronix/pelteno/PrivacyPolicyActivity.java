/*
 * Shows privacy policy text fetched from the backend below a banner ad, and the action bar's up
 * arrow acts as the back button. onCreate styles the action bar, then init binds the views and
 * starts an ad load, then getPrivacyPolicy posts to BASE_URL + "api/get-privacy-policy" through
 * the shared Volley queue. The "privacy_policy" field of the JSON reply becomes the TextView's
 * text. If parsing or the network fails, the error is only logged and the view keeps its layout
 * content.
 */
package com.pelteno.neotronix.pelteno;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PrivacyPolicyActivity extends AppCompatActivity {
    AdView adView;
    TextView policy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2F4F4F")));
        // init runs first so that the ad starts loading and policy is bound before any response
        // can arrive.
        init();
        getPrivacyPolicy();

    }
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. It behaves as the back button,
        // and the item is still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void init() {
        adView = findViewById(R.id.adView);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        policy=findViewById(R.id.privacy_policy_text_view);
    }
    private void getPrivacyPolicy() {
        // This sends a POST with an empty parameter map (see getParams below), and the reply body
        // is parsed as a JSON object.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServicesURLs.BASE_URL + "api/get-privacy-policy" , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String userResponse) {
                try {
                    JSONObject object = new JSONObject(userResponse);
                    String privacy=object.getString("privacy_policy");
                    // This runs init again, which re-initializes Mobile Ads, requests another
                    // banner and re-binds policy before the text is set.
                    init();
                    policy.setText(privacy);


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("error_sending_token", "Exception" );
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.wtf("error_sending_token", volleyError +" error" );
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };

        Utility.setRetryTimeout(stringRequest);
        //adding the string request to request queue
        SingletonVolley.getInstance(this).addToRequestQueue(stringRequest);

    }

}
