/*
 * Gives the app a command-line entry point. main() runs the single start() test through JUnit so
 * that the test runner set up for the class applies, and start() follows the app forward through
 * each activity it opens. A screen is printed only when its description differs from the previous
 * round.
 */
package carparts.online.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import carparts.online.R;
import carparts.online.ScreenTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots Robolectric with the backend replacement, launches the
 * activity the manifest marks MAIN/LAUNCHER, runs the main looper a few seconds, prints each
 * screen reached and writes a PNG of the last one to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ScreenTestBase {

    public static void main(String[] args) {
        // Request.method runs only start(). Failures are printed with their traces, and the exit
        // code is 0 on success and 1 otherwise, so a shell can check the result.
        Result r = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure f : r.getFailures()) System.out.println("FAILED: " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        String last = "";
        // Sixty rounds of 100 ms idling give the start sequence about six seconds. Each round
        // switches to any activity started meanwhile, so the description follows the app forward.
        for (int i = 0; i < 60; i++) {
            idle(100);
            Activity next = followStartedActivity();
            if (next != null) activity = next;
            String screen = describe(activity);
            if (!screen.equals(last)) System.out.println(screen);
            last = screen;
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a zero width or height makes
        // Bitmap.createBitmap throw. The native graphics mode on the class is what makes draw()
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // The title view is used only when this activity has one and it is shown; otherwise the
        // activity's own title is printed.
        TextView title = activity.findViewById(R.id.text_screen_title);
        return "screen: " + activity.getClass().getSimpleName()
                + " | title: " + (title != null && title.isShown() ? title.getText() : activity.getTitle())
                + " | texts: " + texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree. Texts are collected depth first in
        // child order, and empty texts are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
