/*
 * Holds the application Context captured at class load and uses it for density-based size
 * conversion, alongside small string and number helpers.
 */
package app.analytics2;

import android.content.Context;
import android.util.TypedValue;

import java.util.Objects;

import app.env.AppContext;
import app.strings.StringDecoder;
import kotlin.text.StringsKt;

public final class AppUtils
{

    public static final Context context;

    static
    {
        Context appContext = AppContext.getContext();
        // A null context fails class initialization here, so any later use of AppUtils throws
        // instead of running with a null context.
        Objects.requireNonNull(appContext);
        context = appContext;
    }

    public static final boolean notContains(String value)
    {
        // Null gives false, not true; otherwise the match is case-sensitive because ignoreCase is
        // false.
        if(value == null)
            return false;
        return !StringsKt.contains((CharSequence)value, (CharSequence)StringDecoder.decode(""), false);
    }

    public static final float parseFloatOrZero(String value)
    {
        float result = 0.0F;
        // Any parse failure, including a null value or text like "12abc", yields 0.0; "1e3" parses
        // to 1000.0.
        try
        {
            result = Float.parseFloat(value);
        }
        catch(Exception ex) { }
        return result;
    }

    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
    public static final int dpToPx(float dp)
    {
        // The float result is truncated toward zero, not rounded: 1 dp at density 1.5 gives 1.5,
        // returned as 1.
        return (int)TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static final int dpToPx(int dp)
    {
        return (int)TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }
}
