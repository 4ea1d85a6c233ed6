/*
 * Connects the app's ad slot interface to a shared AdManager and to the GroMore mediation SDK.
 * Most methods forward to AdManager using a slot id produced by StringDecoder.decode, through one
 * of three calls: destroyAd(id), showAd(manager, id, null, two ints), or loadAd(manager, activity,
 * id, container, two booleans, delay, listener, trailing int). Each container variant first finds
 * the Activity behind the container's context, then calls loadAd. openWithParams initializes the
 * mediation SDK once, guarded by AdConfig.debugMode, and on every call registers a fresh
 * ActivityLifecycleTracker. isViewAttached and canShowIn remove a view from, or add it to, an
 * Activity's WindowManager directly.
 */
package app.ads.gromore;

import ads.ActivityCallbacks;
import ads.ActivityLifecycleTracker;
import ads.AdConfig;
import ads.AdManager;
import ads.ByteTable;
import ads.DownloadUris;
import ads.PreferenceStore;
import ads.WindowMode;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import app.ui.ids.CommonIds;
import app.strings.StringDecoder;
import app.core.ads.view.display.metrics.ScreenMetrics;
import app.analytics2.AnalyticsKt;
import app.activity.stack.ActivityStack;
import app.paste.facade.PasteFacade;
import app.module.core.ModuleRegistry;
import galdaBex.pjq.pqxj.ui.AdSlot;
import galdaBex.pjq.pqxj.ui.DefaultAdListener;

import org.json.JSONObject;

import app.env.AppContext;
import app.detect.NibbleSwapper;
import sdk.profile.tag.TagStore;

/**
 * Stateless apart from the static instance; every piece of shared state it touches lives in
 * AdManager, AdConfig, ModuleRegistry or the mediation SDK, so all methods can be called on any
 * instance with the same effect.
 */
public final class GromoreAdManager implements AdSlot {

   /**
    * init registers whichever object it runs on, so code that looks the slot up through
    * ModuleRegistry gets this shared instance only if init was called on it.
    */
   public static final GromoreAdManager instance = new GromoreAdManager();

   @Override
   public void refresh() {
      // Does no work of its own and hands one decoded slot id to destroyAd; many other no-argument
      // callbacks below follow the same one-line pattern, each with its own decoded id.
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void showInActivity(Activity activity, DefaultAdListener listener) {
      // Activity form of loadAd: no container, booleans true and false, delay 0, trailing value 48
      // plus 4, i.e. 52. The same argument set recurs in most *InActivity methods, so changing one
      // method does not change the others.
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void showInContainer(ViewGroup container, DefaultAdListener listener) {
      // The local only shortens the final call; the AdManager.instance it holds is passed as
      // loadAd's first argument.
      AdManager manager = AdManager.instance;
      Context context;
      // A null container gives a null context, which fails the instanceof check below, so loadAd
      // receives a null activity instead of this method throwing.
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      // The context is not unwrapped: a container whose context is a ContextWrapper around an
      // Activity, rather than the Activity itself, also yields null here.
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      // Container form: passes the container itself and trailing value 48, not the 52 used by the
      // Activity forms, with the same booleans and zero delay.
      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void pause() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void resumeLoad() {
      // showAd with no container and the integer pair 0 and 6; this pair recurs in most showAd
      // calls below, while markShown and setTimeout use different pairs.
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void release() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void hide() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void reset() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void preload() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void clearCache() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void requestInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void requestInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public View createView(Context context) {
      // A null context returns null rather than throwing. Inflating with a null root means the
      // layout's root layout params are not applied and the view is not attached, so the caller
      // must add it somewhere.
      return context == null ? null : LayoutInflater.from(context).inflate(CommonIds.closeButtonLayout, (ViewGroup) null);
   }

   @Override
   public void attachToActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void attachToContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      // Unlike the other container forms, this passes true as the second boolean and trailing
      // value 32.
      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, true, 0, listener, 32);
   }

   @Override
   public void start() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void startInActivity(Activity activity, DefaultAdListener listener) {
      // Uses true for both booleans and trailing value 36; loadInActivity and createInActivity use
      // the identical argument set.
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, true, 0, listener, 36
      );
   }

   @Override
   public void startInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void markShown() {
      // The only showAd call with the pair 1 and 2; the others use 0 and 6, or a caller-supplied
      // value and 2 in setTimeout.
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 1, 2);
   }

   @Override
   public void dismiss() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void bindActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void bindContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void update() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void prepare() {
      // Builds the preference key by passing ByteTable.bytes through NibbleSwapper; openWithParams
      // repeats the same derivation, so both read the same stored channel.
      String key = NibbleSwapper.swapNibblesToString(ByteTable.bytes);
      // Empty string is the default, and the length check below treats it as no channel.
      String channel = TagStore.getPref(key, "");
      // Logs the channel through the analytics helper; 2042 and the nulls are passed through
      // unchanged to that Kotlin function.
      AnalyticsKt.logPurchaseEvent(StringDecoder.decode(""), null, channel, null, null, null, null, null, null, null, null, 2042, null);
      GMConfigUserInfoForSegment userSegment = new GMConfigUserInfoForSegment();
      boolean hasChannel;
      if (channel.length() > 0) {
         hasChannel = true;
      } else {
         hasChannel = false;
      }

      String segmentChannel;
      // The segment channel ends up empty in two cases: the stored value is empty, or it equals
      // the decoded comparison string. Any other stored value is passed through as is.
      if (hasChannel && !channel.equals(StringDecoder.decode(""))) {
         segmentChannel = channel;
      } else {
         segmentChannel = "";
      }

      userSegment.setChannel(segmentChannel);
      // Replaces the mediation SDK's segment info with one that carries only the channel.
      GMMediationAdSdk.setUserInfoForSegment(userSegment);
   }

   @Override
   public void prepareInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void prepareInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onPaused() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void onResumed() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void init(Context context) {
      ModuleRegistry registry = ModuleRegistry.instance;
      // Registers under the interface's fully qualified name, so callers that look up AdSlot by
      // class get this implementation rather than one keyed by its own class name.
      String name = AdSlot.class.getName();
      registry.register(name, this);
   }

   @Override
   public void close() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void clearListeners() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void load() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void loadInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, true, 0, listener, 36
      );
   }

   @Override
   public void loadInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onShow() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void showForActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void onError() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onClose() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onLoaded() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void onClick() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void onReward() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onSkip() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void retry() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void retryInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void retryInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onVisible() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onHidden() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onExpired() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void onFinished() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void finishInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void showWithDelay(int scene, ViewGroup container, int delayMillis) {
      String slotId;
      // Scenes 0, 2 and 3 each get their own decoded slot id; 1 and every other value, negatives
      // included, fall to the default. For example, scene 7 takes the default branch.
      switch (scene) {
         case 0:
            slotId = StringDecoder.decode("");
            break;
         case 2:
            slotId = StringDecoder.decode("");
            break;
         case 3:
            slotId = StringDecoder.decode("");
            break;
         default:
            slotId = StringDecoder.decode("");
      }

      // The container and delay go to AdManager unchanged; there is no null check on the container
      // here.
      AdManager.instance.showAdInContainer(slotId, container, delayMillis);
   }

   @Override
   public void showWithOptions(int scene, boolean skipLoadParams, ViewGroup container, int delayMillis, DefaultAdListener listener) {
      String slotId;
      switch (scene) {
         case 0:
            slotId = StringDecoder.decode("");
            break;
         case 2:
            slotId = StringDecoder.decode("");
            break;
         case 3:
            slotId = StringDecoder.decode("");
            break;
         default:
            slotId = StringDecoder.decode("");
      }

      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      // The only loadAd call whose first boolean is false. The caller's skipLoadParams and
      // delayMillis pass straight through, and the trailing value is 8.
      AdManager.loadAd(
         manager,
         context instanceof Activity ? (Activity) context : null,
         slotId,
         container,
         false,
         skipLoadParams,
         delayMillis,
         listener,
         8
      );
   }

   @Override
   public void showAtActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void showAtContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void openWithParams(Map<String, String> overrideIds, Class<?> mainActivityClass) {
      // Set before the guard, so every call replaces the override map, even when the SDK was
      // already set up by an earlier call.
      AdConfig.overrideIds = overrideIds;
      // The mediation SDK is set up only once
      if (!AdConfig.debugMode) {
         Context appContext = AppContext.getContext();
         GMConfigUserInfoForSegment userSegment = new GMConfigUserInfoForSegment();
         // The builder gets a segment with an empty channel; the stored channel is applied only
         // after initialize, through setUserInfoForSegment.
         userSegment.setChannel("");
         // Decoded name of a bundled asset that holds the local mediation config, read below into
         // one string.
         String assetName = StringDecoder.decode("");
         Context assetContext = AppContext.getContext();
         StringBuilder content = new StringBuilder();

         // Read the bundled local mediation config
         try {
            // readLine drops line terminators, so lines are joined without separators. JSON treats
            // newlines as whitespace, so a well-formed file still parses.
            InputStream stream = assetContext.getAssets().open(assetName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            while (true) {
               String line = bufferedReader.readLine();
               if (line == null) {
                  break;
               }

               content.append(line);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

         String localConfigText = content.toString();

         JSONObject localConfig;
         try {
            // Empty or malformed text makes the constructor throw, and the catch turns it into a
            // null localConfig, which setCustomLocalConfig then receives.
            localConfig = new JSONObject(localConfigText);
         } catch (Exception e) {
            localConfig = null;
         }

         // Looks up the app id under two decoded keys with the user id as a third argument. A null
         // result is replaced by the user id when the builder is filled.
         String resolvedAppId = AppContext
            .getConfigString(
               StringDecoder.decode(""),
               StringDecoder.decode(""),
               PasteFacade.INSTANCE.getUserId()
            );
         GMAdConfig.Builder configBuilder = new GMAdConfig.Builder()
            // Falls back to the user id when nothing was resolved
            .setAppId(resolvedAppId == null ? PasteFacade.INSTANCE.getUserId() : resolvedAppId)
            .setAppName(AppContext.getAppName())
            .setPrivacyConfig(new DownloadUris())
            .setConfigUserInfoForSegment(userSegment)
            .setPangleOption(
               new GMPangleOption.Builder()
                  .setIsPaid(false)
                  .setTitleBarTheme(1)
                  .setAllowShowNotify(true)
                  .setAllowShowPageWhenScreenLock(true)
                  .setDirectDownloadNetworkType(4, 3)
                  .setIsUseTextureView(true)
                  .setNeedClearTaskReset()
                  .setKeywords("")
                  .build()
            )
            .setGdtOption(
               new GMGdtOption.Builder().setWxInstalled(false).setOpensdkVer((String) null).setSupportH265(false).setSupportSplashZoomout(false).build()
            )
            .setCustomLocalConfig(localConfig);

         GMAdConfig adConfig = configBuilder.build();
         // Initializes with the context from AppContext, not any Activity, so the SDK does not
         // hold a reference to a screen.
         GMMediationAdSdk.initialize(appContext, adConfig);
         // Same key derivation and analytics call as prepare, repeated after initialize so the
         // channel segment is applied to the now-initialized SDK.
         String key = NibbleSwapper.swapNibblesToString(ByteTable.bytes);
         String channel = TagStore.getPref(key, "");
         AnalyticsKt.logPurchaseEvent(
            StringDecoder.decode(""), null, channel, null, null, null, null, null, null, null, null, 2042, null
         );
         GMConfigUserInfoForSegment channelSegment = new GMConfigUserInfoForSegment();
         String emptyChannel = "";
         boolean hasChannel;
         if (channel.length() > 0) {
            hasChannel = true;
         } else {
            hasChannel = false;
         }

         // Gives the same outcome as prepare's single condition: empty when no channel is stored
         // or when it equals the decoded comparison string, otherwise the stored channel.
         String segmentChannel = emptyChannel;
         if (hasChannel) {
            segmentChannel = emptyChannel;
            if (!channel.equals(StringDecoder.decode(""))) {
               segmentChannel = channel;
            }
         }

         channelSegment.setChannel(segmentChannel);
         GMMediationAdSdk.setUserInfoForSegment(channelSegment);
         // Set only after initialize and the segment update have run. If any call above throws an
         // unchecked exception, the flag stays false and the next call tries initialization again.
         AdConfig.debugMode = true;
      }

      AdManager manager = AdManager.instance;
      // Runs outside the guard, so each call registers one more tracker with the Application and
      // points AdManager.lifecycleTracker at the newest one.
      ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
      AppContext.getApplication().registerActivityLifecycleCallbacks(tracker);
      // These fields are assigned after the tracker is registered; all four assignments finish
      // before this method returns.
      tracker.mainActivityClass = mainActivityClass;
      tracker.onAllActivitiesDestroyed = PreferenceStore.instance;
      tracker.onActivityDestroyedCallback = ActivityCallbacks.instance;
      AdManager.lifecycleTracker = tracker;
   }

   @Override
   public boolean isViewAttached(Activity activity, View view) {
      WindowMode.Holder holder = WindowMode.Holder.INSTANCE;
      WindowMode mode = WindowMode.Holder.DEFAULT;
      boolean removed = false;
      // Returns false with a null activity or view, before any window access.
      if (activity == null) {
         return false;
      } else if (view == null) {
         return false;
      } else {
         try {
            // isAttachedToWindow exists only from API 19. On newer devices a detached view returns
            // false early; below 19 removal is attempted directly and relies on the catch.
            if (Build.VERSION.SDK_INT >= 19) {
               if (!view.isAttachedToWindow()) {
                  return false;
               }

               // removeViewImmediate removes the view synchronously, so once this returns the view
               // is detached and the method returns true. Despite the name, a true result means
               // the view was just removed.
               activity.getWindowManager().removeViewImmediate(view);
               removed = true;
            } else {
               activity.getWindowManager().removeViewImmediate(view);
               removed = true;
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         return removed;
      }
   }

   @Override
   public boolean canShowIn(Context context, Activity activity, View view) {
      WindowMode.Holder holder = WindowMode.Holder.INSTANCE;
      WindowMode mode = WindowMode.Holder.DEFAULT;
      // Readiness comes from ActivityStack. If it is not ready, or any argument is null, the
      // result is false and no window is touched.
      boolean ready = ActivityStack.Companion.getInstance().isReady();
      boolean shown = true;
      if (!ready || activity == null || context == null || view == null) {
         shown = false;
      } else {
         // The view goes into the top Activity reported by ActivityStack, not the activity
         // argument. If there is no top Activity, nothing is added yet the method still returns
         // true.
         Activity topActivity = ActivityStack.Companion.getInstance().getTopActivity();
         if (topActivity != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Pushes the view down by half the status bar height; a 48 px status bar gives y = 24.
            params.y = ScreenMetrics.instance.getStatusBarHeight(topActivity) / 2;
            params.gravity = Gravity.TOP;
            // This assignment replaces the previous one, so the window's gravity ends up as
            // CENTER_HORIZONTAL alone.
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Flags, type and format are passed as raw integers, exactly as written.
            params.flags = 65816;
            params.type = 2;
            params.format = 1;

            try {
               view.bringToFront();
               WindowManager windowManager;
               if (Build.VERSION.SDK_INT >= 19) {
                  // A view that is already attached is re-laid out with the new params instead of
                  // being added again, because WindowManager.addView rejects a view that is
                  // already added.
                  if (view.isAttachedToWindow()) {
                     topActivity.getWindowManager().updateViewLayout(view, params);
                     return shown;
                  }

                  windowManager = topActivity.getWindowManager();
               } else {
                  windowManager = topActivity.getWindowManager();
               }

               // Below API 19 there is no attachment check, so an already-attached view reaches
               // addView and ends in the catch.
               windowManager.addView(view, params);
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }

      return shown;
   }

   @Override
   public boolean isReady() {
      // Reports only what AdManager says for one decoded slot id; isLoaded asks the same question.
      return AdManager.instance.isReady(StringDecoder.decode(""));
   }

   @Override
   public void onDestroyed() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void initialize() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void initializeInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void initializeInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onLoadFailed() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void attachListener(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void attachContainerListener(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void bindToActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void bindToContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onAdClicked() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onAdShown() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void cancel() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void display() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void displayInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void displayInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onDisplayed() {
      // Four separate destroyAd calls, one per decoded slot id, in sequence; an exception from one
      // would skip the ones after it.
      AdManager.instance.destroyAd(StringDecoder.decode(""));
      AdManager.instance.destroyAd(StringDecoder.decode(""));
      AdManager.instance.destroyAd(StringDecoder.decode(""));
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onCreate() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void createInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, true, 0, listener, 36
      );
   }

   @Override
   public void createInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onStart() {
      // Pushes a fresh DownloadUris as privacy config, the same type given to setPrivacyConfig at
      // initialization, so changes it reports after start-up reach the SDK.
      GMMediationAdSdk.updatePrivacyConfig(new DownloadUris());
   }

   @Override
   public void onStop() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public boolean isLoaded() {
      return AdManager.instance.isReady(StringDecoder.decode(""));
   }

   @Override
   public void onPause() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void onResume() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void resumeInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void resumeInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      // Like attachToContainer, this uses true for both booleans and trailing value 32, unlike
      // most container forms.
      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, true, 0, listener, 32);
   }

   @Override
   public void onRestart() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onAttach() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void attachInActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void attachInContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void onDetach() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void fetch() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void fetchForActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void fetchForContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      // Also uses the true, true, 32 argument set, making it the third container form to do so.
      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, true, 0, listener, 32);
   }

   @Override
   public void onFetched() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void onReady() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void readyForActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void readyForContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }

   @Override
   public void setTimeout(int millis) {
      // Passes the caller's millis where other showAd calls pass 0 or 1, paired with 2 as
      // markShown does; for example, setTimeout(3000) calls showAd with 3000 and 2.
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, millis, 2);
   }

   @Override
   public void onTimeout() {
      AdManager.showAd(AdManager.instance, StringDecoder.decode(""), (ViewGroup) null, 0, 6);
   }

   @Override
   public void onLoadStart() {
      AdManager.instance.destroyAd(StringDecoder.decode(""));
   }

   @Override
   public void loadStartForActivity(Activity activity, DefaultAdListener listener) {
      AdManager.loadAd(
         AdManager.instance, activity, StringDecoder.decode(""), (ViewGroup) null, true, false, 0, listener, 52
      );
   }

   @Override
   public void loadStartForContainer(ViewGroup container, DefaultAdListener listener) {
      AdManager manager = AdManager.instance;
      Context context;
      if (container != null) {
         context = container.getContext();
      } else {
         context = null;
      }

      Activity activity;
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      // Same argument set as the other plain container forms: booleans true and false, zero delay,
      // trailing value 48.
      AdManager.loadAd(manager, activity, StringDecoder.decode(""), container, true, false, 0, listener, 48);
   }
}
