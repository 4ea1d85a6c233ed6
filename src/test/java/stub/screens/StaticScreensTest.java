/*
 * Starts each of twelve screens, StaticScreen0Activity through StaticScreen11Activity, looked up
 * by name. For each one it checks that the screen is declared in the manifest and that the first
 * child of its content view shows the placeholder string.
 */
package stub.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cdandroid.cqaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StaticScreensTest {

    /** Each static screen is declared in the manifest, starts and shows its layout. */
    @Test
    public void everyStaticScreenStartsAndShowsItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 12; i++) {
            // Class.forName throws if a numbered screen is missing, and asSubclass throws if it is
            // not an Activity; either way the test fails.
            Class<? extends Activity> screen = Class.forName("stub.screens.StaticScreen" + i + "Activity").asSubclass(Activity.class);
            // getActivityInfo throws NameNotFoundException for a screen left out of the manifest.
            assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0));
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Expects the layout's root, the first child of android.R.id.content, to be the
            // TextView itself.
            TextView shown = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(app.getString(R.string.static_screen_placeholder), shown.getText().toString());
        }
    }
}
