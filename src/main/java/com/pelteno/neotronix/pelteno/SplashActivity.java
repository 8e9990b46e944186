/*
 * Shows a full-screen splash while fetching app settings from the backend, then stores them and
 * moves on. onCreate hides the title and action bar, sets the layout and calls getAppSettings.
 * That method shows a progress dialog and posts to BASE_URL + "api/get-app-setting" through the
 * shared Volley queue. A JSON reply that parses is copied field by field into SharedPrefManager,
 * then AfterSplashLink starts and this activity finishes. On a parse error or a network error the
 * dialog is dismissed and the user stays on the splash.
 */
package com.pelteno.neotronix.pelteno;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    ProgressDialog loadingBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingBar = new ProgressDialog(this);
        // hideBars must run before setContentView, because requestWindowFeature is rejected once
        // content has been set.
        hideBars();
        setContentView(R.layout.activity_splash);
        getAppSettings();

    }

    public void hideBars(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();
    }
    private void createThread() {
        Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    getAppSettings();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();
    }
    public void getAppSettings(){
        loadingBar.setTitle("Get Settings");
        loadingBar.setMessage("Please wait while we are getting your Setting.....");
        // A tap outside closes the dialog, but the request keeps running and its callbacks still
        // fire.
        loadingBar.setCanceledOnTouchOutside(true);
        loadingBar.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ServicesURLs.BASE_URL + "api/get-app-setting" , new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String userResponse) {
                loadingBar.dismiss();
                try {
                    Log.d("error_setting", userResponse );
                    // Every field is read before anything is saved. If a single key is missing, a
                    // JSONException is thrown and nothing is stored.
                    JSONObject object = new JSONObject(userResponse);
                    String adTitle=object.getString("title");
                    String adDescription=object.getString("description");
                    String otherAdButtonText=object.getString("other");
                    String myAppLink=object.getString("my_app_link");
                    String myOtherAppLink=object.getString("other_app_link");
                    String mySplashTitle=object.getString("splash_title");
                    String mySplashLink=object.getString("splash_link");
                    String mySplashImage=object.getString("splash_image");

                    // Some stored keys differ from the JSON names: my_app_link is saved as my_link
                    // and other_app_link as other_link, while splash_title and splash_link gain a
                    // my_ prefix.
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("title", adTitle);
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("description", adDescription);
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("other", otherAdButtonText);
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("my_link", myAppLink);
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("other_link", myOtherAppLink);
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("my_splash_title", mySplashTitle);
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("my_splash_link", mySplashLink);
                    SharedPrefManager.getInstance(SplashActivity.this).saveValue("splash_image", mySplashImage);
                    loadingBar.dismiss();
                    Intent intent = new Intent(SplashActivity.this, AfterSplashLink.class);
                    startActivity(intent);
                    // finish removes the splash from the back stack, so pressing back on the next
                    // screen does not return here.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("error_setting", "Exception" );
                    loadingBar.dismiss();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Utility's policy sets a 50000 ms timeout with 5 retries, so this runs only after
                // every attempt has failed.
                Toast.makeText(SplashActivity.this, "Check Your Internet Connection!", Toast.LENGTH_LONG).show();
                Log.wtf("error_setting", volleyError +" error" );
                loadingBar.dismiss();
            }
        });

        Utility.setRetryTimeout(stringRequest);
        //adding the string request to request queue
        SingletonVolley.getInstance(this).addToRequestQueue(stringRequest);

    }

}
