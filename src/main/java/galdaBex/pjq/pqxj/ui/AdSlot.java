/*
 * Defines a Module contract for one ad placement, made almost entirely of void calls. Many
 * operations come as a group of three: a form with no arguments, a form taking an Activity and a
 * DefaultAdListener, and a form taking a ViewGroup container and a DefaultAdListener, so callers
 * use whichever host they have. Only isViewAttached, canShowIn, isLoaded and isReady return a
 * boolean, and createView is the only method returning a View. The interface states no call order.
 */
package galdaBex.pjq.pqxj.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import app.module.core.Module;

public interface AdSlot extends Module {

    void initialize();
    /**
     * These Activity and container variants pair with initialize. The same pattern recurs for
     * bind, display, create, resume, attach, fetch, request, show, load, loadStart, prepare,
     * retry, ready, start and refresh.
     */
    void initializeInActivity(Activity activity, DefaultAdListener listener);
    void initializeInContainer(ViewGroup container, DefaultAdListener listener);

    void pause();
    void resumeLoad();
    void release();
    void hide();
    void reset();
    void preload();
    void clearCache();

    void attachListener(Activity activity, DefaultAdListener listener);
    void attachContainerListener(ViewGroup container, DefaultAdListener listener);

    /**
     * The only method returning a View; it takes a plain Context rather than an Activity.
     */
    View createView(Context context);
    void bindToActivity(Activity activity, DefaultAdListener listener);
    void bindToContainer(ViewGroup container, DefaultAdListener listener);

    void display();
    void displayInActivity(Activity activity, DefaultAdListener listener);
    void displayInContainer(ViewGroup container, DefaultAdListener listener);

    /**
     * Unlike the listener-taking commands, these on-prefixed methods take no arguments.
     */
    void onLoadFailed();
    void onAdClicked();

    void bindActivity(Activity activity, DefaultAdListener listener);
    void bindContainer(ViewGroup container, DefaultAdListener listener);

    void onAdShown();

    void onCreate();
    void createInActivity(Activity activity, DefaultAdListener listener);
    void createInContainer(ViewGroup container, DefaultAdListener listener);

    void cancel();
    void onDisplayed();
    void onDetach();
    void onFetched();

    void onResume();
    void resumeInActivity(Activity activity, DefaultAdListener listener);
    void resumeInContainer(ViewGroup container, DefaultAdListener listener);

    void onShow();
    void showForActivity(Activity activity, DefaultAdListener listener);

    void onTimeout();
    void onDestroyed();
    void onLoaded();
    void onError();
    void onClose();
    void update();

    void onAttach();
    void attachInActivity(Activity activity, DefaultAdListener listener);
    void attachInContainer(ViewGroup container, DefaultAdListener listener);

    void onClick();
    void markShown();
    void dismiss();
    void onSkip();

    void finishInActivity(Activity activity, DefaultAdListener listener);

    /**
     * Takes a bare ViewGroup and int flags, with no listener.
     */
    void showWithDelay(int delayMillis, ViewGroup container, int flags);
    /**
     * Extends the delayed form with a boolean flag, an int type and a listener.
     */
    void showWithOptions(int delayMillis, boolean flag, ViewGroup container, int type, DefaultAdListener listener);
    void showAtActivity(Activity activity, DefaultAdListener listener);
    void showAtContainer(ViewGroup container, DefaultAdListener listener);

    /**
     * Pairs a String-to-String map with a Class argument.
     */
    void openWithParams(Map<String, String> params, Class<?> targetClass);

    boolean isViewAttached(Activity activity, View view);
    /**
     * Needs a Context as well as the Activity and View, unlike isViewAttached, which takes only
     * the Activity and View.
     */
    boolean canShowIn(Context context, Activity activity, View view);
    boolean isLoaded();

    void onExpired();

    void fetch();
    void fetchForActivity(Activity activity, DefaultAdListener listener);
    void fetchForContainer(ViewGroup container, DefaultAdListener listener);

    void clearListeners();

    void requestInActivity(Activity activity, DefaultAdListener listener);
    void requestInContainer(ViewGroup container, DefaultAdListener listener);

    void showInActivity(Activity activity, DefaultAdListener listener);
    void showInContainer(ViewGroup container, DefaultAdListener listener);

    void onReward();
    void onPaused();
    void onResumed();

    void load();
    void loadInActivity(Activity activity, DefaultAdListener listener);
    void loadInContainer(ViewGroup container, DefaultAdListener listener);

    void onRestart();

    void onLoadStart();
    void loadStartForActivity(Activity activity, DefaultAdListener listener);
    void loadStartForContainer(ViewGroup container, DefaultAdListener listener);

    void onStart();
    void onStop();
    /**
     * isReady and isLoaded are separate checks, and the interface does not say how they relate.
     */
    boolean isReady();
    void onFinished();

    void prepare();
    void prepareInActivity(Activity activity, DefaultAdListener listener);
    void prepareInContainer(ViewGroup container, DefaultAdListener listener);

    void close();

    void retry();
    void retryInActivity(Activity activity, DefaultAdListener listener);
    void retryInContainer(ViewGroup container, DefaultAdListener listener);

    void onHidden();

    void onReady();
    void readyForActivity(Activity activity, DefaultAdListener listener);
    void readyForContainer(ViewGroup container, DefaultAdListener listener);

    void onPause();

    void start();
    /**
     * The only setter in the interface; it takes a single int.
     */
    void setTimeout(int timeoutMillis);
    void startInActivity(Activity activity, DefaultAdListener listener);
    void startInContainer(ViewGroup container, DefaultAdListener listener);

    void onVisible();

    void refresh();
    void attachToActivity(Activity activity, DefaultAdListener listener);
    void attachToContainer(ViewGroup container, DefaultAdListener listener);
}
