package app.sellator.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Optional;

/**
 * Fragment whose views come as one binding object: createBinding inflates and looks them up, onBindingCreated sets
 * them up once the view exists. getBinding() is empty before the view is made; the views stay bound after, so an
 * answer that comes in once the fragment is gone lands in its old views.
 */
public abstract class BaseBindingFragment<B extends BaseBindingFragment.Binding> extends Fragment {

    /** A binding's root view, the fragment's view. */
    public interface Binding {
        View getRoot();
    }

    private B binding;

    public abstract B createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void onBindingCreated(B binding, Bundle savedInstanceState);

    public Optional<B> getBinding() {
        return Optional.ofNullable(binding);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindingCreated(binding, savedInstanceState);
    }
}
