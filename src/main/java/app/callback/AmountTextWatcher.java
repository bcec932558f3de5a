package app.callback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher of the NFC screens' card number field. The field is written already formatted
 * (FormatUtil.formatCardNumber) and is only editable on the register screen, so typing leaves the
 * text as entered.
 */
public class AmountTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
