/*
 * Shows a number input with two result views that are recomputed as the user types. It also shows
 * two fixed tip lines with an enlarged part and two entries that open other screens. onViewCreated
 * first fills the view fields, then calls attachInputWatchers and bindStaticTexts, which read
 * those fields. The fields are null before that, and each use is null-guarded. Click handlers use
 * the context captured when the view is created.
 */
package app.carbon.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.belrotec.ui.StartCqBelroTecLifeKt;
import app.belrotec.ui.StartNewEnergySignificanceKt;
import app.media.path.DecimalFormatter;
import app.media.path.InputLimitWatcher;
import res.ids.ResIdsGroupB;
import res.ids.ResIdsGroupD;

public final class CarbonSavingFragment extends Fragment {

    /**
     * Assigned in onViewCreated from the inflated layout, and null until then.
     */
    public EditText inputField;

    public TextView co2Text;
    public TextView milesText;

    public TextView energyText;
    public TextView emissionText;

    public LinearLayout primaryLayout;
    public LinearLayout secondaryLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResIdsGroupD.carbonSavingFragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        inputField = v.findViewById(ResIdsGroupB.carbonInput);
        co2Text = v.findViewById(ResIdsGroupB.co2Result);
        milesText = v.findViewById(ResIdsGroupB.milesResult);

        energyText = v.findViewById(ResIdsGroupB.energyTip);
        emissionText = v.findViewById(ResIdsGroupB.emissionTip);

        primaryLayout = v.findViewById(ResIdsGroupB.primaryEntry);
        secondaryLayout = v.findViewById(ResIdsGroupB.secondaryEntry);

        // These must run after the lookups above, because each skips its work when the fields it
        // reads are still null.
        attachInputWatchers();
        bindStaticTexts();
        Context ctx = getContext();
        // getContext returns null when the fragment is not attached, and then neither entry gets a
        // click listener.
        if (ctx != null) {
            if (primaryLayout != null) {
                primaryLayout.setOnClickListener(viewItem -> onPrimaryClick(ctx, viewItem));
            }
            if (secondaryLayout != null) {
                secondaryLayout.setOnClickListener(viewItem -> onSecondaryClick(ctx, viewItem));
            }

        }
    }

    public final void attachInputWatchers() {
        if (inputField != null) {
            inputField.addTextChangedListener(new InputLimitWatcher(inputField, 10, 1));
        }
        // Recomputes both result views from the entered value
        if (inputField != null) {
            inputField.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* No-op */ }
                public void onTextChanged(CharSequence s, int start, int before, int count) { /* No-op */ }
                public void afterTextChanged(Editable s) {
                    // An empty or null text resets both results to "0" instead of parsing.
                    boolean empty = (s == null || s.length() == 0);
                    if (!empty) {

                        // The text is parsed separately for each result, so for input "2" the
                        // first result is 2 × 44.2 = 88.4 and the second is 2 × 65.0 = 130.0, each
                        // formatted by DecimalFormatter.
                        double co2Value = Double.parseDouble(s.toString()) * 44.2;
                        TextView textView3 = co2Text;
                        if (textView3 != null) {
                            textView3.setText(DecimalFormatter.INSTANCE.format(co2Value));
                        }
                        double milesValue = Double.parseDouble(s.toString()) * 65.0;
                        TextView textView4 = milesText;
                        if (textView4 != null) {
                            textView4.setText(DecimalFormatter.INSTANCE.format(milesValue));
                        }
                    } else {
                        TextView textView6 = co2Text;
                        if (textView6 != null) {
                            textView6.setText("0");
                        }
                        TextView textView7 = milesText;
                        if (textView7 != null) {
                            textView7.setText("0");
                        }
                    }
                }
            });
        }
    }

    public final void bindStaticTexts() {

        String line1 = "每减排1千克碳≈节约1.471千克标准煤";
        String line2 = "电动车相较燃油车每公里减排≈44.2克";

        SpannableString span1 = new SpannableString(line1);
        SpannableString span2 = new SpannableString(line2);

        // With the dip flag true, AbsoluteSizeSpan treats 20 as density-independent pixels.
        int absSp20 = 20;
        // The ranges are UTF-16 char offsets into the literals above, with the end offset
        // excluded, so editing either text means recounting these offsets.
        span1.setSpan(new AbsoluteSizeSpan(absSp20, true), 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new AbsoluteSizeSpan(absSp20, true), 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (energyText != null) {
            energyText.setText(span1);
        }
        if (emissionText != null) {
            emissionText.setText(span2);
        }
    }

    /**
     * The clicked view is ignored, and only the captured context is passed on.
     */
    private static void onPrimaryClick(Context context, View v) {
        StartNewEnergySignificanceKt.start(context);
    }

    private static void onSecondaryClick(Context context, View v) {
        StartCqBelroTecLifeKt.start(context);
    }

}
