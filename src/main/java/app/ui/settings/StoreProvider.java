/*
 * Turns a supplier of a ViewModelStoreOwner into a supplier of that owner's ViewModelStore,
 * calling the wrapped supplier anew on each invoke; a result that is not an owner fails the cast
 * with ClassCastException.
 */
package app.ui.settings;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.strings.StringDecoder;

public final class StoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    public StoreProvider(Function0 function0) {
        super(0);
        this.provider = function0;
    }

    @Override
    public Object invoke() {
        ViewModelStoreOwner viewModelProvider = (ViewModelStoreOwner) this.provider.invoke();
        ViewModelStore viewModelStore = viewModelProvider.getViewModelStore();
        // Throws if the owner returns a null store.
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, StringDecoder.decode(""));
        return viewModelStore;
    }
}
