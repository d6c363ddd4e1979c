package com.m4399.gamecenter.pluginone.controllers.qrcode;

/**
 * The source of the intent.
 */
enum IntentSource {NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE}
