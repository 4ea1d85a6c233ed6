package app.media.path;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a decimal number typed into a field within maxInteger digits before the point and maxDecimal digits after it;
 * a leading point becomes "0.". Extra characters are cut off as they are typed.
 */
public final class InputLimitWatcher implements TextWatcher {

    public final int maxInteger;
    public final int maxDecimal;

    public InputLimitWatcher(EditText editText, int maxInteger, int maxDecimal) {
        this.maxInteger = maxInteger;
        this.maxDecimal = maxDecimal;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            s.insert(0, "0");
        } else if (dot < 0 && text.length() > maxInteger) {
            s.delete(maxInteger, text.length());
        } else if (dot > maxInteger) {
            s.delete(maxInteger, dot);
        } else if (dot > 0 && text.length() - dot - 1 > maxDecimal) {
            s.delete(dot + 1 + maxDecimal, text.length());
        }
    }
}
