/*
 * Runs the app the way a device would, starting the manifest's launcher activity under Robolectric
 * with native graphics. It waits until that activity's web view has loaded a URL, then draws the
 * decor view into a bitmap, saves it as target/start.png and prints the activity class and the
 * loaded URL. The AppHarness rule restarts the backend before the test and clears the app's
 * singletons after it.
 */
package com.valvolor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: `mvn -B test -Dtest=Start` runs the app (MainApp, then the manifest's launcher) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Rule public final AppHarness app = new AppHarness();

    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so the test follows whichever activity
        // the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        AppHarness.waitFor(() -> AppHarness.loadedUrl(activity) != null);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + activity.getClass().getName() + "\nLoaded: " + AppHarness.loadedUrl(activity));
    }
}
