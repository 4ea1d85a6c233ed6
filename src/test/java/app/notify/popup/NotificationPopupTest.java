/*
 * Checks the floating fallback of NotificationPopup: show() adds the heads-up RemoteViews to the
 * window manager. After five seconds on the main looper, the view is removed and the popup field
 * is cleared.
 */
package app.notify.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationPopupTest {

    @Test
    public void theFloatingFallbackShowsTheHeadsUpViewAndGoesAfterFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // The heads-up layout gets its title here. The test reads that title back from the shown
        // view, which proves this RemoteViews is the one applied.
        RemoteViews headsUp = new RemoteViews(app.getPackageName(), NotifyLayoutIds.layoutId);
        headsUp.setTextViewText(ViewIds.titleId, "充电完成");
        NotificationPopup popup = new NotificationPopup.NotificationBuilder(app, "charge")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("充电完成")
                .setHeadsUpContentView(headsUp)
                .build();

        popup.show();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's shadow window manager lists the views added to it, so exactly one is
        // expected.
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        assertEquals(1, shown.size());
        assertEquals("充电完成", ((TextView) shown.get(0).findViewById(ViewIds.titleId)).getText().toString());

        // idleFor moves the main looper's clock ahead by 5 s and runs whatever was posted for that
        // time, which is when the popup removes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().isEmpty());
        assertNull(popup.popup);
    }
}
