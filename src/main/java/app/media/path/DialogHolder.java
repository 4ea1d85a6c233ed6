/*
 * Holds one AlertDialog and forwards show and dismiss to it; both return that same dialog so the
 * caller can keep using it.
 */
package app.media.path;

import android.app.AlertDialog;

public final class DialogHolder {
    
    public final AlertDialog dialog;
    
    public DialogHolder(AlertDialog dialog){
        this.dialog = dialog;
    }
    
    public final AlertDialog getDialog() {
        return this.dialog;
    }
    
    public final AlertDialog dismiss(){
        this.dialog.dismiss();
        return this.dialog;
    }
    
    public final AlertDialog show(){
        this.dialog.show();
        return this.dialog;
    }
}
