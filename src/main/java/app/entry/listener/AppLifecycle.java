/*
 * Declares two start-up callbacks for an application entry, each given the Application and Tinker
 * ApplicationLike.
 */
package app.entry.listener;

import android.app.Application;
import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;

public interface AppLifecycle {
    void attachBaseContext(Context base, Application app, ApplicationLike like);

    void onCreate(Context hostContext, Application app, ApplicationLike tinker);
}
