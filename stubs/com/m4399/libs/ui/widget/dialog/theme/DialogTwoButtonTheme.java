// Stand-in for the host's two-button dialog looks.
package com.m4399.libs.ui.widget.dialog.theme;

public enum DialogTwoButtonTheme {
    Horizontal_Default
}
