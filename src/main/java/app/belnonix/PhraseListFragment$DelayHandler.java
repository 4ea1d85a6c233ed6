/*
 * Runs on the looper it is given and turns message code 1 into a reload on the owning fragment's
 * view model; it ignores every other code.
 */
package app.belnonix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PhraseListFragment$DelayHandler extends Handler {
   public final PhraseListFragment fragment;
   public PhraseListFragment$DelayHandler(PhraseListFragment fragment, Looper looper) {
      super(looper);
      this.fragment = fragment;
   }
   @Override
   public void handleMessage(Message msg) {
      if (msg.what == 1) {
         fragment.getViewModel().loadData();
      }
   }
}
