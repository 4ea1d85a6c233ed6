package support;

import com.google.gson.Gson;

import org.brilaria.template.chargingmaps.SearchActivity;
import org.json.JSONArray;

import app.media.path.DialogHolder;
import app.sellator.ui.ChargeListTypeToken;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * SearchActivity's search answer: the stations found replace the screen's list, the loading dialog closes and the
 * list is shown again in the screen's sort order.
 */
public final class CacheRegistry implements Function1<JSONArray, Unit> {
    private final SearchActivity activity;

    public CacheRegistry(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(JSONArray stations) {
        activity.chargeBeans = new Gson().fromJson(stations.toString(), new ChargeListTypeToken().getType());
        DialogHolder holder = activity.dialogManager.dialogHolder;
        if (holder != null) {
            holder.dismiss();
        }
        if (activity.mSortType == 1) {
            activity.sortByPrice();
        } else if (activity.mSortType == 2) {
            activity.sortByDistance();
        } else {
            activity.sortByShowAll();
        }
        return Unit.INSTANCE;
    }
}
