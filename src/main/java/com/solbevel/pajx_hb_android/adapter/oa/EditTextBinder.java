/*
 * Keeps each recycled EditText tied to one row by storing its current TextWatcher in the view's
 * tag and swapping it on every bind.
 */
package com.solbevel.pajx_hb_android.adapter.oa;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a row value in a recycled EditText and writes what is typed back into the row.
 */
class EditTextBinder {

    interface Setter {
        void set(String text);
    }

    static void bind(EditText editText, String value, Setter setter) {
        // The cast requires that the tag of a bound EditText holds only a TextWatcher or nothing.
        TextWatcher old = (TextWatcher) editText.getTag();
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        // The text is set after the old watcher is removed and before the new one is added. This
        // keeps the previous row from receiving this value and keeps the bind itself from calling
        // the setter.
        editText.setText(value);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setter.set(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }
}
