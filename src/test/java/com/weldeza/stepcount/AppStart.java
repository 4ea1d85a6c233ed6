package com.weldeza.stepcount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as its host: the Application the manifest names, then the
 * MAIN/LAUNCHER activity. Waits for the window's first answers, then prints the view tree of its window and of a
 * dialog it shows; with -Dagree it taps the privacy dialog's Agree and shows the window that follows; with
 * -Dscreenshot=FILE.png also draws them into that PNG. Not one of the tests (surefire's default names leave
 * it out): run it with -Dtest=AppStart (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launch.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (System.getProperty("agree") != null && dialog != null && dialog.isShowing()) {
            // -Dagree: tap the privacy dialog's Agree button and follow to the window the splash opens
            dialog.findViewById(com.cdandroid.cqaccts.R.id.tv_agree).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("agreed, next: " + next.getComponent().getClassName());
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().visible().get();
            dialog = null;
        }
        View window = activity.getWindow().getDecorView();
        settle(window);
        System.out.print(tree(window, ""));
        View dialogWindow = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogWindow != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            System.out.print(tree(dialogWindow, ""));
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            window.draw(canvas);
            if (dialogWindow != null) {
                // the dialog's window centred over the dimmed activity
                canvas.drawColor(0xB3000000);
                canvas.translate((window.getWidth() - dialogWindow.getWidth()) / 2f, (window.getHeight() - dialogWindow.getHeight()) / 2f);
                dialogWindow.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + screenshot);
        }
    }

    /**
     * Runs the main looper until the window's view tree has stayed the same for a second, at most ten seconds, so
     * that the window's first answers from worker threads (such as the station search) are shown.
     */
    private static void settle(View window) throws InterruptedException {
        String last = "";
        long unchangedSince = System.currentTimeMillis();
        long end = unchangedSince + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String now = tree(window, "");
            if (!now.equals(last)) {
                last = now;
                unchangedSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - unchangedSince >= 1_000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    private static String tree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" id=").append(view.getId());
            }
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                line.append(tree(group.getChildAt(i), indent + "  "));
            }
        }
        return line.toString();
    }
}
