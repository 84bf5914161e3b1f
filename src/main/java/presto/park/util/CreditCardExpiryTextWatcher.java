/*
 * Formats a card expiry field as MM/YY while the user types. onTextChanged records whether the
 * edit removed characters, and afterTextChanged then adds or strips around the slash. Once five
 * characters are present, focus moves to the CVC field.
 */
package presto.park.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CreditCardExpiryTextWatcher implements TextWatcher {

    private EditText cardExpiry;
    private EditText cvc;
    private boolean isDelete;

    public CreditCardExpiryTextWatcher(EditText cardExpiry, EditText cvc) {
        this.cardExpiry = cardExpiry;
        this.cvc = cvc;
    }

    public CreditCardExpiryTextWatcher(EditText cardExpiry) {
        this.cardExpiry = cardExpiry;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before == 0) {
            isDelete = false;
        } else {
            isDelete = true;
        }

    }

    @Override
    public void afterTextChanged(Editable text) {
        String str = text.toString();
        int length = str.length();
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        // At length 2, typing "07" becomes "07/", while a deletion that leaves "07" (backspace
        // over the slash) trims it to "0". setText fires this watcher again, but the new length is
        // 3 or 1, so the edit does not repeat.
        if (length > 0 && length == 2) {
            if (isDelete) {
                sb.deleteCharAt(length - 1);
            } else {
                sb.insert(length, "/");
            }
            cardExpiry.setText(sb);
            cardExpiry.setSelection(cardExpiry.getText().length());
        }
        // cvc is null when the one-argument constructor is used, so no focus jump happens then.
        if (length==5 && cvc != null){
            cvc.requestFocus();
        }
    }
}
