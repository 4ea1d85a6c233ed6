/*
 * Calls the wrapped producer, casts the result to ViewModelStoreOwner and returns that owner's
 * ViewModelStore; a producer returning anything else makes invoke throw ClassCastException.
 */
package app.belnonix;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhraseListFragment$ViewModelStoreProducer extends Lambda implements Function0 {
   public final Function0 producer;
   public PhraseListFragment$ViewModelStoreProducer(Function0 producer) {
      super(0);
      this.producer = producer;
   }
   @Override
   public Object invoke() {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)producer.invoke()).getViewModelStore();
      return viewModelStore;
   }
}
