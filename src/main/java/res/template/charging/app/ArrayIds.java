/*
 * Names the city list array resource for code outside R.
 */
package res.template.charging.app;

import com.cdandroid.cqaccts.R;

public final class ArrayIds {

    public static final int city_list = R.array.city_list;
}
