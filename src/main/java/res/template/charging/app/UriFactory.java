/*
 * Re-exports the search, city-selection and loading dialog layouts from R.
 */
package res.template.charging.app;

import com.cdandroid.cqaccts.R;

public final class UriFactory {

    public static final int activity_search = R.layout.activity_search;
    public static final int activity_select_city = R.layout.activity_select_city;
    public static final int dialog_loading = R.layout.dialog_loading;
}
