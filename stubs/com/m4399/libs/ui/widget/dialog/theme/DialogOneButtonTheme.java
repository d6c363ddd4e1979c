// Stand-in for the host's looks of a one-button dialog.
package com.m4399.libs.ui.widget.dialog.theme;

public enum DialogOneButtonTheme {
    Default
}
