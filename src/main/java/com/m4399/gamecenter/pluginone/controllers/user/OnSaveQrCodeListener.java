/*
 * Callback contract whose single method asks its implementer to save a QR code image.
 */
package com.m4399.gamecenter.pluginone.controllers.user;

public interface OnSaveQrCodeListener {

    void saveQrCodeImage();

}
