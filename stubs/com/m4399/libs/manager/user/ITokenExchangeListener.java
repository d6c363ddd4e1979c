// Stand-in for the host's listener of an SDK token exchange.
package com.m4399.libs.manager.user;

public interface ITokenExchangeListener {
    void onBefore();

    void onSuccess();

    void onFailure();
}
