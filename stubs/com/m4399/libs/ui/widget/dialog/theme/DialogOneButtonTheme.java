// Stand-in for the host's one-button dialog looks.
package com.m4399.libs.ui.widget.dialog.theme;

public enum DialogOneButtonTheme {
    Default
}
