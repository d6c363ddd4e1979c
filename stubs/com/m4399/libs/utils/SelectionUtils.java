// Stand-in for the host's cursor helper.
package com.m4399.libs.utils;

import android.widget.EditText;

public class SelectionUtils {
    public static void setSelectionEndPosition(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
