/*
 * Two Robolectric tests run the real start path against app singletons that outlive a single
 * launch. launch resets the remote config flag and builds the launcher Activity from the
 * manifest's intent. follow advances the main looper in steps until the current screen starts
 * another one, then builds that screen. show walks the visible view tree for its texts. The first
 * test goes from consent to the main screen and checks the stored consent and ad state; the second
 * stores consent first.
 */
package com.calrelin.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.camera.core.StandInCamera;
import com.adjust.sdk.Adjust;
import com.pelvalor.ad.core.AdsCore;
import com.pelvalor.remote.bussiness.AppRemoteController;
import org.robolectric.RuntimeEnvironment;
import com.calrelin.scanner.application.MainApplication;
import com.calrelin.scanner.config.ConfigHost;
import com.calrelin.scanner.ui.activity.LandingActivity;
import com.calrelin.scanner.ui.activity.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone would: the Application from the manifest, then the launcher Activity, following the
 * screens it opens. With -Dscreens=print each screen is printed with its visible texts (the README's start
 * command); with -Dscan.image=FILE that picture is handed to the camera on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Read once when the class loads, so the property must be set on the test JVM's command line.
     */
    private static final boolean PRINT = "print".equals(System.getProperty("screens"));

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, and feeds null in place of any picture
        // scanIfAsked handed over.
        StandInCamera.feed(null);
    }

    @Test
    public void firstStartShowsConsentThenMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Activity landing = launch();
        List<String> texts = show(landing);
        assertTrue(texts.contains(landing.getString(R.string.continue_text)));
        // The texts are joined because the policy text may sit inside a longer text or across
        // several views, while contains on the list needs an exact match.
        assertTrue(String.join(" ", texts).contains(landing.getString(com.pelvalor.utils.R.string.privacy_policy)));

        landing.findViewById(R.id.btn_continue).performClick();
        // Clicking only queues the start; follow polls for it for up to 15 seconds of looper time.
        Activity main = follow(landing, Duration.ofSeconds(15));
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(ConfigHost.INSTANCE.isPrivacyPolicyAgree(app));
        // consent done: the ads of the whole session load, and the tracker (Adjust) hears that consent is ready
        assertTrue(AdsCore.INSTANCE.isInterstitialAdReady() && AdsCore.INSTANCE.isNativeAdReady());
        assertNotNull(Adjust.getConfig());
        ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
        // follow already took the first started Intent off the queue, so an Intent still queued
        // after another 12 seconds means the landing screen started a second one.
        assertNull("the main screen opens once", shadowOf(landing).getNextStartedActivity());
        show(main);
        scanIfAsked(main);
    }

    @Test
    public void secondStartGoesStraightToMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Stored before launch builds LandingActivity, so the landing screen reads consent as
        // already given.
        ConfigHost.INSTANCE.setPrivacyPolicyAgree(app, true);

        Activity landing = launch();
        assertEquals(View.GONE, landing.findViewById(R.id.btn_continue).getVisibility());
        Activity main = follow(landing, Duration.ofSeconds(3));
        assertEquals(MainActivity.class, main.getClass());
        show(main);
    }

    private Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // as in a new process, the remote config turns ready only once its defaults are set
        ReflectionHelpers.setField(AppRemoteController.INSTANCE, "mIsInitialized", false);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        // Fails early if the manifest's launcher entry is not LandingActivity.
        assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());
        Activity landing = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        // setup runs create through resume; idling then runs what those callbacks posted to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }

    /** Lets the screen run for up to {@code time}, then starts the Activity it opened. */
    private Activity follow(Activity from, Duration time) {
        Intent next = null;
        // Polls in 200 ms looper steps. For 15 seconds that is at most 75 rounds and 1.5 s of real
        // sleep, and the loop ends at the first started Intent.
        for (long waited = 0; waited < time.toMillis() && next == null; waited += 200) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                sleep(20); // the camera's decoder runs on its own thread, in real time
            }
        }
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void scanIfAsked(Activity main) {
        String image = System.getProperty("scan.image");
        if (image == null || image.isEmpty()) {
            return;
        }
        // BitmapFactory.decodeFile returns null for an unreadable file, so a bad path feeds null.
        StandInCamera.feed(BitmapFactory.decodeFile(image));
        show(follow(main, Duration.ofSeconds(10)));
    }

    private static List<String> show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        if (PRINT) {
            System.out.println("== " + activity.getClass().getSimpleName());
            for (String text : texts) {
                System.out.println("   " + text);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so hidden texts
        // never reach the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so labels such as the continue button's are collected too.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, giving a depth-first list of texts.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
