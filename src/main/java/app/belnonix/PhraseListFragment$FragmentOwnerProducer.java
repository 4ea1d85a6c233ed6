/*
 * A zero-argument function that returns the fragment it holds, so the view-model lazy can use that
 * fragment as its ViewModelStoreOwner.
 */
package app.belnonix;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhraseListFragment$FragmentOwnerProducer extends Lambda implements Function0 {
   public final Fragment fragment;
   public PhraseListFragment$FragmentOwnerProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }
   @Override
   public Fragment invoke() {
      return fragment;
   }
}
