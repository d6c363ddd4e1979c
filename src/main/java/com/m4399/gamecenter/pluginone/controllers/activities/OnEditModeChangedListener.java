/*
 * Callback through which the tab activity passes edit mode on or off to a list fragment.
 */
package com.m4399.gamecenter.pluginone.controllers.activities;

public interface OnEditModeChangedListener {
    void onEditModeChanged(boolean isEdit);
}
