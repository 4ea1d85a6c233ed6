package app.wallet.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.cdandroid.cqaccts.R;

/** The wallet's rules (coins, withdraw levels, daily limits) in a dialog; its close button dismisses it. */
public final class LegendFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wallet_legend, container, false);
        view.findViewById(R.id.legend_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
