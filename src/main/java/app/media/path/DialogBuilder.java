/*
 * Wraps an AlertDialog.Builder for one context, lets a custom view be set by chaining calls, and
 * hands the created dialog to a DialogHolder.
 */
package app.media.path;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public final class DialogBuilder {
    
    public AlertDialog.Builder builder;
    public DialogBuilder(Context context){
        this.builder = new AlertDialog.Builder(context);
    }
    
    public final DialogBuilder setView(View view) {
        builder.setView(view);
        return this;
    }
    
    /**
     * Each call makes a new dialog from the builder's current settings.
     */
    public final DialogHolder build(){
        AlertDialog dialog = builder.create();
        return new DialogHolder(dialog);
    }
    
}
