/*
 * Follows the app's own start-up path. The launcher activity is built from the package's launch
 * intent, and the main looper is run one second ahead so that it can start its successor. The
 * recorded intent for that successor is then built in turn. Once the category list has rows, every
 * visible text on the main screen is printed, and the screen's class must be ActivityMain.
 */
package com.evlevex.geecar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: starts the backend stand-in, then the app from its launcher activity under
 * Robolectric, as a user would, and prints what the main screen shows once the config has come
 * in. Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends BackendTest {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        // Only tasks due within that second run here. If the welcome screen starts nothing in that
        // time, getNextStartedActivity gives null and classOf fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(classOf(next), next).setup().get();
        ListView categories = main.findViewById(R.id.list_business);
        Backend.await("the categories", () -> categories.getAdapter().getCount() > 0);
        Backend.pass(100);
        System.out.println("Geecar is showing " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView(), "  ");
        assertEquals("ActivityMain", main.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with all its children. The indent never
        // deepens, so the output is a flat list of texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
