package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.Display;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.constants.EventConstants;
import app.sampling.SampleReporter;
import app.task.CrashUploader;
import app.task.EventUploader;
import app.task.MetricUploader;
import app.task.NullTask;
import app.task.ReportUploader;
import app.task.StatsScheduler;
import app.task.TaskScheduler;
import app.task.TraceUploader;

import proto.event.model.EventRecord;

import sdk.analytics.core.EventKeys;
import app.bootstrap2.FeatureFlags;
import sdk.analytics.core.collect.Collector;
import analytics.tracking.AppSettings;
import analytics.tracking.ProviderWrapper;
import analytics.tracking.EventCounterStore;
import app.storage.util.BundleValues;
import app.bootstrap2.DeviceInfo;
import net.velraria.info.NetworkUtils;
import app.storage.util.PreferenceStore;
import app.storage.util.PermissionChecker;
import app.storage.util.SettingsStore;
import app.storage.util.ListFileCache;
import sdk.profile.tag.TagStore;
import app.env.AppContext;
import app.bridge.BridgeRegistry;
import app.detect.DeviceChecks;
import sdk.runtime.base.detect.PayloadCodec;

import app.strings.StringDecoder;

public class EventReporter {
   public ProviderWrapper config;
   public volatile boolean started;
   public List<Collector> collectors = new ArrayList();
   public SparseIntArray counters = new SparseIntArray();
   public Set<String> keys = Collections.synchronizedSet(new HashSet());
   public AtomicLong lastActive = new AtomicLong(0L);
   public NullTask worker;
   public ReportUploader dispatcher;
   public TraceUploader tracker;
   public CrashUploader appInfo;
   public MetricUploader preferences;
   public EventUploader timer;
   public StatsScheduler state;
   public StartupHandler receiver;

   public EventReporter() {
      this.worker = NullTask.createInstance();
      this.dispatcher = ReportUploader.newInstance();
      this.tracker = TraceUploader.newInstance();
      this.appInfo = CrashUploader.newInstance();
      this.preferences = MetricUploader.newInstance();
      this.timer = EventUploader.newInstance();
      this.state = StatsScheduler.create();
      this.receiver = new StartupHandler();
   }

   public static EventReporter getInstance() {
      return EventReporter.InstanceHolder.get();
   }

   public MetricUploader getPreferences() {
      return this.preferences;
   }

   public TraceUploader getTracker() {
      return this.tracker;
   }

   public NullTask getWorker() {
      return this.worker;
   }

   public StatsScheduler getState() {
      return this.state;
   }

   public Bundle collectExtras() {
      int size = this.collectors.size();
      ArrayList parts = new ArrayList(size);

      for(int index = 0; index < size; ++index) {
         try {
            Bundle part = new Bundle(20);
            parts.add(part);
            ((Collector)this.collectors.get(index)).collect(part);
         } catch (Exception e) {
            if(e instanceof RuntimeException) {
               throw (RuntimeException)e;
            }
         }
      }

      Bundle result = new Bundle();
      size = parts.size();

      for(int index = 0; index < size; ++index) {
         result.putAll((Bundle)parts.get(index));
      }

      Bundle current = new Bundle();
      Bundle copy = new Bundle();

      try {
         for(BridgeRegistry.Callback2 callback : BridgeRegistry.getCallbacks()) {
            callback.handle(current, AppContext.getContext());
            BundleValues.copyBundle(copy, current);
            result.putAll(copy);
            current.clear();
         }
      } catch (Exception e) {
         ;
      }

      return result;
   }

   public void queueTask(String text) {
      this.worker.sendText(text);
   }

   public void logEvent(String name, int eventId, Bundle extras, int category, int type, long time, boolean realtime, boolean important, String tag, String label) {
      EventRecord record = this.buildEvent(eventId, AppSettings.isTargetVerified(AppContext.getContext()) ? name + StringDecoder.decode("") : name, extras, category, type, time, realtime, important, tag, label);
      this.dispatcher.sendItem(record, type);
   }

   public void flush() {
      TaskScheduler scheduler = this.worker;
      if(scheduler != null) {
         scheduler.cancelFlushMessage();
      }

   }

   public EventUploader getTimer() {
      return this.timer;
   }

   // Stores the counter and returns the sum of all counters, or 0 when the feature is off.
   public int updateCounter(int key, int value) {
      int total;
      if (FeatureFlags.ENABLE_ALEX.isEnable()) {
         SparseIntArray array = this.counters;
         if (array != null) {
            array.put(key, value);
         }
         total = this.sumCounters();
      } else {
         total = 0;
      }
      return total;
   }

   public final EventRecord buildEvent(int eventId, String name, Bundle extras, int category, int type, long time, boolean realtime, boolean important, String tag, String label) {
      EventRecord record = new EventRecord();
      record.setEN(eventId);
      record.setMN(name);
      record.setET(time);
      record.setNT(NetworkUtils.getNetworkTypeCode(AppContext.getContext()));
      record.setVC(AppContext.getVersionCode());
      record.setVN(AppContext.getVersionName());
      record.setCI(AppContext.getChannel());
      if (extras == null) {
         extras = new Bundle();
      }
      extras.putBoolean(StringDecoder.decode(""), SettingsStore.getStatusFlag());
      extras.putBoolean(StringDecoder.decode(""), DeviceChecks.isSuspiciousDevice());
      BridgeRegistry.TokenProvider provider = BridgeRegistry.getTokenProvider();
      if (provider != null) {
         String value = provider.getToken();
         if (!TextUtils.isEmpty(value)) {
            extras.putString(StringDecoder.decode(""), value);
         }
      }
      if (AppSettings.isTargetVerified(AppContext.getContext())) {
         extras.putString(StringDecoder.decode(""), DeviceInfo.readInfo(AppContext.getContext()));
         extras.putString(StringDecoder.decode(""), DeviceInfo.readDefault());
         extras.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      }
      extras.putString(StringDecoder.decode(""), tag);
      extras.putString(StringDecoder.decode(""), label);
      JSONObject json = new JSONObject();
      for (String key : extras.keySet()) {
         try {
            json.put(key, extras.get(key) == null ? StringDecoder.decode("") : extras.get(key));
         } catch (JSONException e) {
         }
      }
      try {
         record.setEV(Base64.encodeToString(PayloadCodec.encode(json.toString().getBytes(StringDecoder.decode(""))), Base64.NO_WRAP));
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      return record;
   }

   public ProviderWrapper getConfig() {
      return this.config;
   }

   public void dispatchCode(int code) {
      Bundle bundle = new Bundle();
      bundle.putInt(StringDecoder.decode(""), code);
      getInstance().dispatchBundle(bundle);
   }

   public void dispatchBundle(Bundle bundle) {
      if (FeatureFlags.ENABLE_ALEX.isEnable()) {
         StartupHandler handler = this.receiver;
         if (handler != null) {
            handler.handleFlags(bundle);
         }
      }
   }

   public void start(String settings) {
      if (FeatureFlags.ENABLE_ALEX.isEnable()) {
         if (this.started) {
            return;
         }
         try {
            this.config = new ProviderWrapper(settings);
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
         this.worker.post(new Runnable() {
            public final void collectAllKeys() {
               collectKeys(EventKeys.class);
               collectKeys(EventConstants.class);
            }

            public final void initialize() {
               FeatureFlags.init();
               Context context = AppContext.getContext();
               SystemEventReceiver eventReceiver = new SystemEventReceiver();
               context.registerReceiver(eventReceiver, new IntentFilter(EventConstants.ACTION_REFRESH));
               context.registerReceiver(eventReceiver, new IntentFilter(EventConstants.ACTION_SECONDARY));
               try {
                  context.registerReceiver(eventReceiver, new IntentFilter(EventConstants.ACTION_CONNECTIVITY));
               } catch (Exception e) {
               }
               collectAllKeys();
               SettingsStore.setStatusFlag(!DeviceInfo.isFlagged(context));
               int versionCode = config.getVersionCode();
               if (SettingsStore.getStoredVersion() < versionCode) {
                  SettingsStore.setStoredVersion(versionCode);
               }
               if (isScreenOn(context)) {
                  lastActive.set(SystemClock.elapsedRealtime());
               }
               checkFirstRun();
               if (AppContext.isMainProcess()) {
                  worker.scheduleNextCheck();
               }
            }

            // Adds the values of the String constants whose names carry the key prefix.
            public final void collectKeys(Class<?> type) {
               for (Field field : type.getFields()) {
                  if (field.getType() == String.class) {
                     try {
                        String value = (String) field.get(null);
                        if (field.getName().startsWith(StringDecoder.decode(""))) {
                           keys.add(value);
                        }
                     } catch (Exception e) {
                     }
                  }
               }
            }

            @Override
            public void run() {
               if (started) {
                  return;
               }
               initialize();
               started = true;
               TaskScheduler scheduler;
               String taskKey;
               long delay;
               if (AppContext.isMainProcess()) {
                  ListFileCache.mergeCacheFilesA();
                  ListFileCache.mergeCacheFilesL();
                  ListFileCache.mergeLegacyCacheFiles();
                  ListFileCache.mergeCacheFiles();
                  scheduler = worker;
                  taskKey = StringDecoder.decode("");
                  delay = 500L;
               } else {
                  scheduler = worker;
                  taskKey = StringDecoder.decode("");
                  delay = 3500L;
               }
               scheduler.postDelayedTask(taskKey, delay);
               dispatcher.postDelayedTask(StringDecoder.decode(""), delay);
               tracker.postDelayedTask(StringDecoder.decode(""), delay);
               appInfo.postDelayedTask(StringDecoder.decode(""), delay);
               preferences.postDelayedTask(StringDecoder.decode(""), delay);
               timer.postDelayedTask(StringDecoder.decode(""), delay);
               state.sendDelayed(0);
            }
         });
      }
   }

   public void sendEvent(String name, int eventId, Bundle extras, int category, int type, long time, boolean realtime, boolean important, String tag, String label) {
      EventRecord record = this.buildEvent(eventId, name, extras, category, type, time, realtime, important, tag, label);
      this.worker.sendItem(record, type);
   }

   public void addCollector(Collector collector) {
      if (FeatureFlags.ENABLE_ALEX.isEnable()) {
         if (collector == null) {
            return;
         }
         this.collectors.add(collector);
      }
   }

   // Before API 20 asks PowerManager; later counts the screen as on when any display is not off.
   public final boolean isScreenOn(Context context) {
      try {
         if (Build.VERSION.SDK_INT < 20) {
            return ((PowerManager) context.getSystemService(StringDecoder.decode(""))).isScreenOn();
         }
         Display[] displays = ((DisplayManager) context.getSystemService(StringDecoder.decode(""))).getDisplays();
         boolean screenOn = false;
         for (Display display : displays) {
            try {
               if (display.getState() != Display.STATE_OFF) {
                  screenOn = true;
               }
            } catch (Exception e) {
               break;
            }
         }
         return screenOn;
      } catch (Exception e) {
         return false;
      }
   }

   public void sendFlush() {
      TaskScheduler scheduler = this.worker;
      if (scheduler != null) {
         scheduler.scheduleFlush();
      }
   }

   public ReportUploader getDispatcher() {
      return this.dispatcher;
   }

   public final void checkFirstRun() {
      if (!PreferenceStore.getBoolean2(StringDecoder.decode(""), false)) {
         if (DeviceInfo.isFlagged(AppContext.getContext()) && AppContext.isMainProcess()) {
            SettingsStore.setLastReportTime(0L);
         }
         PreferenceStore.setBoolean(StringDecoder.decode(""), true);
      }
      if (PermissionChecker.canReportSession(AppContext.getContext())) {
         Bundle bundle = new Bundle();
         bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
         bundle.putString(StringDecoder.decode(""), AppContext.getSessionId());
         bundle.putInt(StringDecoder.decode(""), TagStore.getStatus());
         analytics.tracking.EventReporter.getSink().send(67301493, bundle);
      }
   }

   public final int sumCounters() {
      SparseIntArray array = this.counters;
      int total = 0;
      if (array != null) {
         int sum = 0;
         for (int index = 0; index < this.counters.size(); index++) {
            sum += this.counters.valueAt(index);
         }
         total = sum;
      }
      return total;
   }

   public boolean isStarted() {
      return this.started;
   }

   public CrashUploader getAppInfo() {
      return this.appInfo;
   }

   public class SystemEventReceiver extends BroadcastReceiver {
      public SystemEventReceiver() {
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent == null) {
            return;
         }
         String action = intent.getAction();
         if (action == null) {
            return;
         }
         ProviderWrapper current;
         String key;
         if (action.equals(EventConstants.ACTION_REFRESH)) {
            if (AppContext.isMainProcess()) {
               EventCounterStore.recordEvent(StringDecoder.decode(""));
            }
            worker.postDelayedTask(StringDecoder.decode(""), 500L);
            dispatcher.postDelayedTask(StringDecoder.decode(""), 500L);
            state.sendDelayed(1);
            worker.resetIfStale();
            tracker.postDelayedTask(StringDecoder.decode(""), 500L);
            appInfo.postDelayedTask(StringDecoder.decode(""), 500L);
            preferences.postDelayedTask(StringDecoder.decode(""), 500L);
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(""), 128);
            receiver.handleFlags(bundle);
            current = config;
            key = "";
         } else {
            if (!action.equals(EventConstants.ACTION_CONNECTIVITY) || context == null) {
               return;
            }
            ConnectivityManager connectivity;
            NetworkInfo info;
            try {
               connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
               info = null;
               if (connectivity == null) {
                  return;
               }
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
            try {
               info = connectivity.getActiveNetworkInfo();
            } catch (Exception e) {
            }
            if (info == null || !info.isAvailable()) {
               return;
            }
            state.sendDelayed(3);
            worker.resetIfStale();
            worker.postDelayedTask(StringDecoder.decode(""), 500L);
            dispatcher.postDelayedTask(StringDecoder.decode(""), 500L);
            tracker.postDelayedTask(StringDecoder.decode(""), 500L);
            appInfo.postDelayedTask(StringDecoder.decode(""), 500L);
            preferences.postDelayedTask(StringDecoder.decode(""), 500L);
            current = config;
            key = "";
         }
         SampleReporter.report(context, current, StringDecoder.decode(key));
      }
   }

   public static class InstanceHolder {
      public static final EventReporter instance;
      static {
         instance = new EventReporter();
      }

      public static EventReporter get() {
         return instance;
      }
   }
}
