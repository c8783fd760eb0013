package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests ask of Robolectric, the app's host. */
class Host {

    /** The next activity intent the app started, passing over the system's permission requests. */
    static Intent started() {
        // Permission requests show up as started activities. They are skipped so tests see only
        // the app's own intents, and null when there are none.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Builds, starts and shows the activity an intent names, as Android would on that intent. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component whose class is an Activity. An implicit intent, or a
        // non-activity class, throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets background work finish and the main thread take its results and lay them out. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of about 10 seconds in all. The real sleep lets background threads run,
        // and the looper idle delivers their results.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
        // One more idle so views changed by the result are laid out before checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
