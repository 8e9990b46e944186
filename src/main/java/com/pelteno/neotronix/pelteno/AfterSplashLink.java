/*
 * Shows the splash content that SplashActivity saved through SharedPrefManager. The title is set
 * at once from the stored value. The image is fetched from the stored URL on the shared
 * SingletonVolley queue and set when the bitmap arrives. Tapping the image opens the stored link.
 * All three values come only from preferences, so they must be saved before this screen is
 * created.
 */
package com.pelteno.neotronix.pelteno;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * Shows the splash title and image that SplashActivity stored; the image opens the splash link.
 */
public class AfterSplashLink extends AppCompatActivity {
    /**
     * Package-private, so ScreensTest reads the title and image views directly.
     */
    TextView splashTitle;
    ImageView splashImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_splash_link);
        splashTitle = findViewById(R.id.splash_title_text_view);
        splashImage = findViewById(R.id.splash_image_view);
        splashTitle.setText(SharedPrefManager.getInstance(this).getValue("my_splash_title"));
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read at tap time, not at creation, so a value saved after onCreate
                // is still used.
                String link = SharedPrefManager.getInstance(AfterSplashLink.this).getValue("my_splash_link");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        findViewById(R.id.privacy_policy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AfterSplashLink.this, PrivacyPolicyActivity.class));
            }
        });
        // Runs after both listeners are set, so the screen is usable while the image is still
        // loading.
        getSplashImage();
    }
    private void getSplashImage() {
        String url = SharedPrefManager.getInstance(this).getValue("splash_image");
        // A max width and height of 0 make Volley decode the bitmap at full size, and ARGB_8888
        // keeps full colour per pixel.
        ImageRequest imageRequest = new ImageRequest(url, new com.android.volley.Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // Volley delivers this on the main thread, so the view can be changed here
                // directly.
                splashImage.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the image view keeps its old content and the error only goes to the
                // log.
                Log.wtf("error_splash_image", volleyError + " error");
            }
        });
        SingletonVolley.getInstance(this).addToRequestQueue(imageRequest);
    }
}
