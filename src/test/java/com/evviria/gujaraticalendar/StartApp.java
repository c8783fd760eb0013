package com.evviria.gujaraticalendar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with Robolectric as its host: the application from the
 * manifest, then the launcher activity, then each activity the app starts in turn. Prints each
 * screen's visible texts, and each tab of a tabbed screen, and saves it as target/screens/NN-Name.png.
 * The feeds come from the feed stand-in on its sample folder. Run it with
 * {@code mvn -q test -Dtest=StartApp}; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @ClassRule
    public static final FeedStandIn feeds = new FeedStandIn();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity named in the manifest, as a home screen would start it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        // Runs until a screen starts no further activity.
        while (intent != null) {
            Activity activity = Host.open(intent);
            settle();
            // Example: the first screen is named "01-" plus its class name; past 99 the number
            // takes three digits.
            String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
            show(activity, name);
            ViewPager tabs = activity.findViewById(R.id.pager);
            // Tab 0 is already shown above; screens without a pager skip this loop.
            for (int tab = 1; tabs != null && tab < tabs.getAdapter().getCount(); tab++) {
                // Without smooth scrolling the page becomes current at once.
                tabs.setCurrentItem(tab, false);
                settle();
                show(activity, name + "-tab" + tab);
            }
            intent = Host.started();
        }
    }

    /** Lets background work finish and hands its results to the main thread. */
    private static void settle() throws InterruptedException {
        // Real sleeps let background threads run, and idleFor moves the paused main looper's clock
        // so their posted results are handled; about 2 s in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + name);
        printTexts(root);
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Hidden views, and views clipped wholly off screen, are skipped together with their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are left out, and newlines become spaces so each text prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0)
                System.out.println("  " + text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                printTexts(group.getChildAt(i));
        }
    }
}
