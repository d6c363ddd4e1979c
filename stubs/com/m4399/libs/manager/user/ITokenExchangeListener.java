// Stand-in for the host's token exchange callback (for screens the host's SDK opens).
package com.m4399.libs.manager.user;

public interface ITokenExchangeListener {
    void onBefore();

    void onSuccess();

    void onFailure();
}
