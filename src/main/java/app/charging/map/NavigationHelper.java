package app.charging.map;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a station's position to a map app for the route there.
 */
public final class NavigationHelper {

    /** Opens the position in a map app (a geo: link labelled with the name); without a map app nothing opens. */
    public static void navigate(Activity activity, double lat, double lng, String name) {
        String position = lat + "," + lng;
        Uri uri = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(name == null ? "" : name) + ")");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no app on the device shows geo: links
        }
    }

    /** The colour with its alpha set to the given share (0 to 1) of opaque, e.g. 0.7F for 70 %. */
    public static int applyAlpha(float alpha, int color) {
        return Math.round(alpha * 255) << 24 | color & 0x00FFFFFF;
    }
}
