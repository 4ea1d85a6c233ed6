/*
 * Runs one tag fetch when PermissionChecker allows it. It records a start event, sends a
 * TagRequest built from TagManager's TagSource through Callback2, and parses the reply with
 * TagResponseParser. When the result code is 0, the tag map is non-empty and its version differs
 * from the stored one, it saves the new tags, notifies StatsLogger and sends an in-app broadcast
 * named TagStore.name. A closing event records the code, and the returned Boolean is true only for
 * code 0.
 */
package sdk.profile.tag.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.Data;

import java.util.Map;
import java.util.concurrent.Callable;

import app.env.AppContext;
import app.storage.util.PermissionChecker;
import app.request.Callback2;
import app.request.FetchResult;
import sdk.profile.remote.api.TagRequest;
import sdk.profile.remote.api.TagResponseParser;
import sdk.profile.remote.api.TagResult;
import sdk.profile.remote.stats.StatsLogger;
import sdk.profile.tag.TagSource;
import sdk.profile.tag.TagStore;
import app.detect.PrefsHelper;
import app.strings.StringDecoder;

public class TagUploadTask implements Callable {

    public Data inputData;

    public TagUploadTask(Data inputData) {
        this.inputData = inputData;
    }

    @Override
    public Object call() {
        return upload();
    }

    public Boolean upload() {
        boolean actionResult = false;
        Context context = AppContext.getContext();
        // When disabled, the method returns false before any event or network call.
        if (!PermissionChecker.isEnabled()) {
            return false;
        }

        Bundle params = new Bundle();
        params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        // Null input data leaves these entries out. Missing keys read as 0 and null.
        if (inputData != null) {
            params.putLong(StringDecoder.decode(""), inputData.getLong(StringDecoder.decode(""), 0L));
            params.putString(StringDecoder.decode(""), inputData.getString(StringDecoder.decode("")));
        }
        StatsLogger.Events.record(params);

        TagSource tagSource = TagManager.getInstance().getSource();

        TagRequest request = new TagRequest(context, tagSource);
        TagResponseParser parser = new TagResponseParser(context);

        Callback2 upLoad = new Callback2(context, request, parser);

        FetchResult result = upLoad.execute();
        params = new Bundle();
        // Any code other than 0 skips parsing and storage and returns false, but the code is still
        // logged below.
        if (result.code == 0) {

            TagResult bean = (TagResult) result.data;

            if (bean != null && bean.tags != null && !bean.tags.isEmpty()) {
                params.putString(StringDecoder.decode(""), bean.message);

                int id = PrefsHelper.getInt(context, StringDecoder.decode(""), StringDecoder.decode(""), 0);
                // Compares the new version with a stored int. Equal versions skip saving and the
                // broadcast, so an unchanged tag set costs only one preference read.
                if (bean.version == id) {
                    params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    StatsLogger.onTagsChanged(bean.tags);

                    saveResult(context, bean);

                    //通知本应用内的接收者标签已更新
                    Intent broadcastIntent = new Intent(TagStore.name);
                    // setPackage limits delivery of the broadcast to receivers in this app's own
                    // package.
                    broadcastIntent.setPackage(context.getPackageName());
                    context.sendBroadcast(broadcastIntent);
                }
            } else if (bean != null) {
                params.putString(StringDecoder.decode(""), bean.message);
            }

            // True even when the body is null or has no tags, as long as the code is 0.
            actionResult = true;
        }

        params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        params.putString(StringDecoder.decode(""), "" + result.code);
        StatsLogger.Events.record(params);
        return actionResult;
    }

    /**
     * Saves extra (only when non-null) and version in one putAll, then clears a preferences file
     * and writes each tag as a string entry. Tag values are stored as they arrive.
     */
    public final void saveResult(Context context, TagResult bean) {

        Bundle params = new Bundle();
        if (bean.extra != null) {
            params.putString(StringDecoder.decode(""), bean.extra);
        }
        params.putInt(StringDecoder.decode(""), bean.version);
        PrefsHelper.putAll(context, StringDecoder.decode(""), params);
        PrefsHelper.clear(context, StringDecoder.decode(""));

        params = new Bundle();
        for (Map.Entry<String, String> entry : bean.tags.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        PrefsHelper.putAll(context, StringDecoder.decode(""), params);
    }
}
