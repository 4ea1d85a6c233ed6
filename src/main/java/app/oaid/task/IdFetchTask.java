package app.oaid.task;

import android.content.Context;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import org.bun.mittmdid.help.MiitHelper;

import reader.ByteReader;
import app.env.AppContext;
import app.cache.store2.KeyValueCache;
import app.detect.IdServiceConnection;
import app.cache4.IdentityManager;
import app.analytics.events.EventLogger;
import app.analytics.payload.DeviceInfoPayload;
import app.analytics.payload.SessionRecord;
import sdk.storage.IdStore;
import sdk.storage.ReferrerHelper;
import app.table2.ConfigTable;
import app.table2.ResponseParser;
import sdk.core.id.tag.TagInitializer;
import sdk.profile.tag.TagStore;
import app.request.Callback2;
import app.request.FetchResult;
import app.cache.parse.CachedResponseParser;
import app.strings.StringDecoder;

public class IdFetchTask implements Runnable {

	public static int attemptCount = 0;
	public final String targetPackage;
	public final boolean allowRetry;

	public IdFetchTask(String targetPackage, boolean allowRetry) {
		this.targetPackage = targetPackage;
		this.allowRetry = allowRetry;
	}

	public static class ResponseDecoder extends CachedResponseParser {
		public ResponseDecoder(Context context) {
			super(context);
		}

		public SessionRecord decodeResponse(ByteBuffer blob) {
			ResponseParser responseParser = ResponseParser.parse(blob);
			if (responseParser == null) {
				return null;
			}

			ConfigTable config = responseParser.getConfig();
			if (config != null) {
				return new SessionRecord(config.getAppId(),
						config.getName(), config.getDescription(), config.getTimestamp(),
						config.getVersionCode(), config.getTitle(),
						config.getLevel(), config.getRetryCount(), config.getRegion(),
						config.getChannel(), config.getAuthor(),
						config.getUrl(), config.getHost(),
						config.getPath(), config.getSuffix(),
						config.getLabel(), config.getSign(),
						config.getToken(), config.getExtra());
			}

			return null;
		}

		@Override
		public Object decodeBody(ByteBuffer blob) {
			return decodeResponse(blob);
		}

		@Override
		public void readHeader(ByteReader reader) {
			reader.readShort();
		}
	}

	// Returns 3 when a record was fetched and stored, 2 otherwise.
	public final int fetchAndStore() {
		Context context = AppContext.getContext();

		Callback2<SessionRecord> fetchTask = new Callback2<>(context, new DeviceInfoPayload(context, targetPackage), new ResponseDecoder(context));

		FetchResult<SessionRecord> result = fetchTask.execute();

		if (result.code == 0 && result.data != null) {
			SessionRecord record = result.data;

			KeyValueCache.saveValueChecked(record.deviceId);
			if (record.timestamp > 0L && KeyValueCache.getLongOrFallback() <= 0L) {
				KeyValueCache.putPositiveLong(record.timestamp);
			}
			if (AppContext.isDebugMode() && (record.priority == 1 || record.priority == 0)) {
				KeyValueCache.putIntValue(record.priority);
				EventLogger.reportState(record.priority, targetPackage);
			}

			IdStore.syncId(context, record.label, targetPackage);

			IdStore.persistIds(record.sessionId, record.tag, record.isFlagSet());
			return 3;
		}

		return 2;
	}

	public final void checkAndWait() {
		if (allowRetry) {
			if (targetPackage.equals(StringDecoder.decode(""))
					|| targetPackage.equals(StringDecoder.decode(""))
					|| targetPackage.equals(StringDecoder.decode(""))
					|| targetPackage.equals(StringDecoder.decode(""))) {
				int originCount = KeyValueCache.getInt(StringDecoder.decode(""), 0L);
				originCount += 1;
				// Keep the stored counter within 1..4; overflow falls back to 3
				if (originCount <= 0) {
					originCount = 1;
				} else if (originCount > 4) {
					originCount = 3;
				}
				KeyValueCache.putInt(StringDecoder.decode(""), originCount);
			}
		}

		ReferrerHelper.processReferrer();

		if (IdentityManager.getInstance().getIdentity().getPath()) {
			if (!TextUtils.isEmpty(IdServiceConnection.cachedId)) {
				return;
			}
			IdServiceConnection connection = new IdServiceConnection(AppContext.getContext());
			connection.loadIdentifiers();
		} else {
			boolean expected = StringDecoder.decode("").equals(targetPackage) || StringDecoder.decode("").equals(targetPackage);
			if (expected
					|| !IdentityManager.getInstance().getIdentity().getRetryCount()
					|| !TextUtils.isEmpty(MiitHelper.getOAID())) {
				return;
			}
		}

		// Give the identifier lookup a moment to finish
		try {
			Thread.sleep(300L);
		} catch (Exception e) {
			// Do nothing
		}
	}

	public final void handleResult(int result) {
		if (3 == result) {
			attemptCount++;
			if (allowRetry && !targetPackage.equals(StringDecoder.decode(""))) {
				int originCount = KeyValueCache.getInt(StringDecoder.decode(""), 0L);
				originCount -= 1;
				if (originCount > 4) {
					originCount = 3;
				}
				KeyValueCache.putInt(StringDecoder.decode(""), originCount);
			}
			if (targetPackage.equals(StringDecoder.decode(""))) {
				KeyValueCache.putLong(StringDecoder.decode(""), 2L);
			}
			TagInitializer.start(AppContext.getContext(), targetPackage);
			TagStore.uploadTags();

		} else if (2 == result) {
			if (targetPackage.equals(StringDecoder.decode(""))) {
				int originCount = KeyValueCache.getInt(StringDecoder.decode(""), 0L);
				if (originCount == 0) {
					KeyValueCache.putLong(StringDecoder.decode(""), 1L);
				}
			}
		}
	}

	@Override
	public void run() {
		EventLogger.reportEvent(StringDecoder.decode("") + targetPackage);

		checkAndWait();

		EventLogger.reportEvent(StringDecoder.decode("") + targetPackage);

		int result;
		if (attemptCount >= 30 || (!allowRetry && AppContext.isOptedOut())) {
			result = 1;
		} else {
			result = fetchAndStore();
			EventLogger.reportEvent(StringDecoder.decode("") + targetPackage);
		}

		EventLogger.reportEvent(StringDecoder.decode("") + targetPackage);

		handleResult(result);

		EventLogger.reportEvent(StringDecoder.decode("") + targetPackage);
	}
}
