/*
 * Regroups an amount field after each edit by keeping only its digits and rewriting the text.
 */
package app.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * Keeps an amount field grouped with thousands separators while the user types: "12345" shows
 * "12,345". Callers strip the commas again before sending.
 */
public class MoneyTextWatcher implements TextWatcher {
    private final EditText editText;
    private String current = "";

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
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
        // current holds the last text written here, so an unchanged text returns without
        // rewriting.
        if (text.equals(current)) return;

        String digits = text.replaceAll("[^0-9]", "");
        String formatted = "";
        // No digits leaves formatted empty, which clears the field.
        if (!digits.equals("")) {
            try {
                formatted = new DecimalFormat("###,###").format(Long.parseLong(digits));
            } catch (NumberFormatException e) {
                // A digit string too long for a long keeps the previous text.
                formatted = current;
            }
        }
        current = formatted;
        // The watcher is detached while writing, so setText does not call afterTextChanged again.
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        // Grouping shifts characters, so the cursor is simply placed at the end.
        editText.setSelection(formatted.length());
        editText.addTextChangedListener(this);
    }
}
