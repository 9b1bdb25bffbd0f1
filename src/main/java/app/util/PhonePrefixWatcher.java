/*
 * Keeps the "+91 " prefix at the start of the watched view's text, rewriting the text after each
 * edit. The view must be an EditText, because it is cast to one.
 */
package app.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class PhonePrefixWatcher implements TextWatcher {

    private View view;

    public PhonePrefixWatcher(View view) {

        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // A lone "+" is expanded to the full prefix, with the cursor moved to the end.
        if (editable.toString().equalsIgnoreCase("+")) {
            ((EditText) view).setText("+91 ");
            Selection.setSelection(((EditText) view).getText(), ((EditText) view).getText().length());
        } else if (!editable.toString().startsWith("+91 ")) {
            String[] strArr = editable.toString().split(" ");

            // When the text has a space, only the second space-separated part is kept. For
            // example, "+9 98765" becomes "+91 98765".
            if (strArr != null && strArr.length >= 2) {
                ((EditText) view).setText("+91 " + strArr[1]);
            } else if ((strArr[0].equalsIgnoreCase("+91 ") || strArr[0].equalsIgnoreCase("+91"))) {
                ((EditText) view).setText("+91 ");
            } else if (strArr[0].length() > 3) {
                // A 10-character token without "+91", such as "9876543210", becomes "+91
                // 9876543210". Any other token over 3 characters is reset to the bare prefix.
                if (!strArr[0].contains("+91") && strArr[0].length() == 10) {
                    ((EditText) view).setText("+91 " + strArr[0]);
                    Selection.setSelection(((EditText) view).getText(), ((EditText) view).getText().length());
                } else {
                    ((EditText) view).setText("+91 ");
                    Selection.setSelection(((EditText) view).getText(), ((EditText) view).getText().length());
                }
            } else {
                ((EditText) view).setText("+91 " + strArr[0]);
            }

            Selection.setSelection(((EditText) view).getText(), ((EditText) view).getText().length());

        }


    }

}
