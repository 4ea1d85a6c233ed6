/*
 * Shows a layout with three buttons and a title text, and passes each button click on to an
 * ActionListener. The listener and title are plain fields, set through the two-argument
 * constructor or directly. They are read only when the view is built and when a click happens.
 * While the listener is null, clicks do nothing.
 */
package app.carbon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import res.ids.ResIdsGroupB;
import res.ids.ResIdsGroupD;

public final class ActionFragment extends Fragment {

    public ActionListener listener;

    public String title;

    /**
     * When the framework recreates the fragment it uses this constructor, so listener and title
     * start out null and the null guards below apply.
     */
    public ActionFragment() {
    }

    public ActionFragment(ActionListener listener, String title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container, which adds the returned view
        // itself.
        return inflater.inflate(ResIdsGroupD.actionFragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each button is bound to exactly one listener method: primary, secondary, tertiary.
        view.findViewById(ResIdsGroupB.primaryButton).setOnClickListener(viewItem -> onPrimaryClicked(ActionFragment.this, viewItem));
        view.findViewById(ResIdsGroupB.secondaryButton).setOnClickListener(viewItem -> onSecondaryClicked(ActionFragment.this, viewItem));
        view.findViewById(ResIdsGroupB.tertiaryButton).setOnClickListener(viewItem -> onTertiaryClicked(ActionFragment.this, viewItem));
        TextView tv = view.findViewById(ResIdsGroupB.titleText);
        // A null title shows as an empty string, not as the text "null".
        tv.setText(title != null ? title : "");
    }

    /**
     * The listener is read at click time, so a listener assigned after onViewCreated still
     * receives clicks.
     */
    private static void onPrimaryClicked(ActionFragment fragment, View it) {
        ActionListener lt = fragment.listener;
        if (lt != null) lt.onPrimaryAction();
    }

    private static void onSecondaryClicked(ActionFragment fragment, View it) {
        ActionListener lt = fragment.listener;
        if (lt != null) lt.onSecondaryAction();
    }

    private static void onTertiaryClicked(ActionFragment fragment, View it) {
        ActionListener lt = fragment.listener;
        if (lt != null) lt.onTertiaryAction();
    }

}
