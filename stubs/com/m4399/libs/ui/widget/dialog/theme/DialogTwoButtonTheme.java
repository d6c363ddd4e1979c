// Stand-in for the host's looks of a two-button dialog.
package com.m4399.libs.ui.widget.dialog.theme;

public enum DialogTwoButtonTheme {
    Horizontal_Default, Vertical_Default, Vertical_Confirm
}
