package com.pelteno.neotronix.pelteno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: the backend stand-in with the data in stubs/data, then the launcher
 * activity and each activity it starts, printing what each screen shows. mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Path data = Paths.get("stubs/data");
        HttpServer backend = Backend.start(ServicesURLs.BASE_URL, Files.readString(data.resolve("settings.json")),
                Files.readString(data.resolve("privacy_policy.txt")), data);
        Context app = RuntimeEnvironment.getApplication();
        // The intent is for the activity the manifest declares as the MAIN/LAUNCHER entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<?> screen = Class.forName(intent.getComponent().getClassName());
            // Building with the received intent passes on any extras the previous screen put in
            // it.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            // 40 rounds of 50 ms is about two seconds; a reply slower than that is not printed.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            // ShadowToast holds the latest toast of the whole run, not only this screen's.
            if (ShadowToast.getLatestToast() != null)
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // This is null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        backend.stop(0);
    }

    static void print(View view) {
        // A view that isn't shown is skipped together with all its children.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            System.out.println("[image " + view.getWidth() + "x" + view.getHeight() + "]");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}
