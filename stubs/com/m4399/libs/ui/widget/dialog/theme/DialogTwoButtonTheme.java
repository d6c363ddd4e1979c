// Stand-in for the host's two-button dialog themes.
package com.m4399.libs.ui.widget.dialog.theme;

public enum DialogTwoButtonTheme {
    Default, Vertical_Confirm, Horizontal_Default
}
