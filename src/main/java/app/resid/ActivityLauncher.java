/*
 * Opens ViewCacheBase from any given context.
 */
package app.resid;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.ui.ViewCacheBase;

public final class ActivityLauncher {
    /**
     * 通用跳转首页活动
     *
     * @param context 上下文
     */
    public static final void openHomeActivity(@NonNull Context context) {
        // No flags are set, so the activity starts in the caller's task.
        Intent intent = new Intent(context, ViewCacheBase.class);
        context.startActivity(intent);
    }
}
