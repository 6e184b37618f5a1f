/*
 * Boots the app from its launcher intent under Robolectric and plays it for a span of simulated
 * time, printing each screen it reaches. launch starts the BackEnd server and resolves the
 * launcher activity, then loops in 100 ms steps. Each step sleeps briefly for real background
 * threads, advances the main looper, starts every activity the app asked for through start, and
 * tears down those that finished. The stack list keeps the live controllers in start order, and
 * its last entry is the screen reported and drawn at the end. printTexts walks a view tree
 * depth-first.
 */
package caldania.com.apaymbusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackEnd;

/**
 * Starts the app as Android does, against the stand-in server: the manifest's launcher activity,
 * the main looper run for -Dlaunch.seconds of simulated time (default 5), every started activity
 * followed. Prints each screen that shows with its visible texts; where NATIVE graphics run
 * (x86), writes a screenshot of the last one to -Dlaunch.png (default target/screenshot.png).
 * Not matched by surefire's default includes: run it with -Dtest=AppLauncher (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // try-with-resources closes the server even when a step throws.
        try (BackEnd server = BackEnd.start()) {
            System.out.println("[launcher] stand-in server at " + server.url());
            Application app = RuntimeEnvironment.getApplication();
            // Restricting the intent to the app's package means only its own launcher activities
            // can match.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // The first match is used if several activities declare the launcher category.
            if (found.isEmpty()) throw new AssertionError("no launcher activity in the merged manifest");
            // NEW_TASK matches how a launcher starts an app's first activity from outside it.
            launcher.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            List<ActivityController<? extends Activity>> stack = new ArrayList<>();
            stack.add(start(launcher, 0));
            // launch.seconds may be fractional: 2.5 gives 2500 ms, which the loop runs as 25 steps
            // of 100 ms.
            long simulatedMs = (long) (Double.parseDouble(System.getProperty("launch.seconds", "5")) * 1000);
            for (long t = 0; t < simulatedMs; t += 100) {
                Thread.sleep(20); // let real background threads (network, executors) make progress
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next;
                // Drains all starts queued during this step, so a screen started from another
                // screen's onCreate is also picked up in the same step.
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    System.out.println("[launcher] t=" + t + "ms startActivity " + next.getComponent());
                    stack.add(start(next, t));
                }
                // Iterates over a copy because finished controllers are removed from stack inside
                // the loop.
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    if (c.get().isFinishing() && !c.get().isDestroyed()) {
                        System.out.println("[launcher] t=" + t + "ms finished " + c.get().getClass().getName());
                        c.pause().stop().destroy();
                        stack.remove(c);
                    }
                }
            }
            // If every activity has finished, stack is empty and this get throws.
            Activity top = stack.get(stack.size() - 1).get();
            System.out.println("[launcher] showing at the end: " + top.getClass().getName());
            printTexts(top.getWindow().getDecorView());
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                View root = top.getWindow().getDecorView();
                // The decor view needs a size from setup; a zero width or height makes
                // createBitmap throw.
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                File png = new File(System.getProperty("launch.png", "target/screenshot.png"));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[launcher] screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + png.getAbsolutePath());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent, long t) throws ClassNotFoundException {
        // The component must name a loadable Activity class; an intent without a component throws
        // NullPointerException here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the texts printed next
        // are those of a shown screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        System.out.println("[launcher] t=" + t + "ms showing " + cls.getName());
        printTexts(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // The hint is printed, in parentheses, only when the text is null or empty.
            if (text != null && text.length() > 0) System.out.println("    | " + text);
            else if (hint != null && hint.length() > 0) System.out.println("    | (" + hint + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
