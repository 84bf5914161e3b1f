package presto.park.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a card number while it is typed: only digits are kept, at most 16, grouped in blocks of
 * four separated by a space ("4111 1111 1111 1111"). Callers strip the spaces again when reading
 * the number. The cursor is put at the end after each rewrite.
 */
public class CreditCardFormattingTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 16;

    private final EditText mEditText;
    /** Set while this watcher rewrites the text, so the change it causes is not formatted again. */
    private boolean mFormatting = false;

    public CreditCardFormattingTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        StringBuilder formatted = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < s.length() && digits < MAX_DIGITS; i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                if (digits > 0 && digits % 4 == 0) {
                    formatted.append(' ');
                }
                formatted.append(c);
                digits++;
            }
        }
        String text = formatted.toString();
        if (!text.equals(s.toString())) {
            mFormatting = true;
            s.replace(0, s.length(), text);
            mFormatting = false;
            mEditText.setSelection(s.length());
        }
    }
}
