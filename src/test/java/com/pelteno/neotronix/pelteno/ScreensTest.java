package com.pelteno.neotronix.pelteno;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The screens against the backend stand-in at ServicesURLs.BASE_URL (set in pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * This is the settings reply as the backend sends it. Several key names differ from the names
     * the app stores them under, which the first test checks.
     */
    static final String SETTINGS = "{'title':'T','description':'D','other':'O','my_app_link':'M',"
            + "'other_app_link':'L','splash_title':'ST','splash_link':'SL','splash_image':'SI'}";
    /**
     * The same SharedPrefManager instance is used by every test, so clearPrefs empties it first
     * and one test's saved values can't satisfy another's assertions.
     */
    SharedPrefManager prefs = SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
    HttpServer backend;

    @Before
    public void clearPrefs() {
        // commit writes synchronously, so the store is empty before any activity starts.
        prefs.sharedPrefs.edit().clear().commit();
    }

    @After
    public void stopBackend() {
        // This is null in tests that never call serve.
        if (backend != null)
            backend.stop(0);
    }

    void serve(String settings) throws Exception {
        backend = Backend.start(ServicesURLs.BASE_URL, settings, "Policy text", Paths.get("stubs/data"));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times every 25 ms, about five seconds. Each round idles the main looper
        // so that replies posted there get delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    static String startedClass(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashStoresAllSettingsUnderStoredNamesAndOpensAfterSplashLink() throws Exception {
        serve(SETTINGS);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertFalse(splash.getSupportActionBar().isShowing());
        await(splash::isFinishing);
        assertEquals(AfterSplashLink.class.getName(), startedClass(splash));
        // These are pairs of stored name and expected value. my_link, other_link, my_splash_title
        // and my_splash_link are not the key names the reply uses.
        String[] stored = {"title", "T", "description", "D", "other", "O", "my_link", "M", "other_link", "L",
                "my_splash_title", "ST", "my_splash_link", "SL", "splash_image", "SI"};
        for (int i = 0; i < stored.length; i += 2)
            assertEquals(stored[i + 1], prefs.getValue(stored[i]));
    }

    @Test
    public void splashReplyMissingAKeySavesNothingAndStays() throws Exception {
        // Renaming splash_image leaves the reply without one of the keys that SplashActivity
        // reads.
        serve(SETTINGS.replace("'splash_image'", "'image'"));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> !ShadowLog.getLogsForTag("error_setting").isEmpty());
        // title is present in the reply but still unsaved, so a single missing key means nothing
        // is stored.
        assertEquals("", prefs.getValue("title"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashWithNoServerShowsToastAndStays() throws Exception {
        // With no serve call, nothing listens at BASE_URL and the settings request fails.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check Your Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void afterSplashLinkShowsStoredSplashAndOpensLinkAndPolicy() throws Exception {
        serve(SETTINGS);
        prefs.saveValue("my_splash_title", "Welcome");
        prefs.saveValue("my_splash_link", "https://backend.example/app/splash");
        prefs.saveValue("splash_image", ServicesURLs.BASE_URL + "splash.png");
        AfterSplashLink screen = Robolectric.setupActivity(AfterSplashLink.class);
        assertEquals("Welcome", screen.splashTitle.getText().toString());
        ImageView image = screen.splashImage;
        // The drawable is set only once the image reply has been delivered.
        await(() -> image.getDrawable() != null);
        image.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://backend.example/app/splash", view.getDataString());
        screen.findViewById(R.id.privacy_policy_button).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), startedClass(screen));
    }

    @Test
    public void privacyPolicyShowsReplyTextUnderItsBarAndUpFinishes() throws Exception {
        serve(SETTINGS);
        PrivacyPolicyActivity screen = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // This only checks that the ad view exists, since the AdView stub loads nothing.
        assertNotNull(screen.adView);
        TextView text = screen.findViewById(R.id.privacy_policy_text_view);
        await(() -> text.length() > 0);
        assertEquals("Policy text", text.getText().toString());
        ActionBar bar = screen.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home is the up arrow checked just above, and choosing it finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
