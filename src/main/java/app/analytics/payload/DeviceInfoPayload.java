package app.analytics.payload;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.detect.DeviceInfo;
import app.detect.IdServiceConnection;
import app.request.Callback2;
import app.settings.local.LocalSettings;

/** Posts the device's ids for a target to the id server, whose address is the device setting "id_server". */
public class DeviceInfoPayload implements Callback2.Request {
    public final Context context;
    public final String targetPackage;

    public DeviceInfoPayload(Context context, String targetPackage) {
        this.context = context;
        this.targetPackage = targetPackage;
    }

    @Override
    public Request buildRequest(Context context) throws IOException {
        String url = LocalSettings.get("id_server", "");
        if (url.isEmpty()) {
            throw new IOException("no id server set");
        }
        JSONObject body = new JSONObject();
        try {
            body.put("package", targetPackage).put("androidId", DeviceInfo.getAndroidId(context)).put("oaid", IdServiceConnection.cachedId);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return new Request.Builder().url(url).post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
    }
}
