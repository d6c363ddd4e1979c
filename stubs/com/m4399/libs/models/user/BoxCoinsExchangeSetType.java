// Stand-in for the host's kinds of exchange settings page.
package com.m4399.libs.models.user;

public enum BoxCoinsExchangeSetType {
    CONTACT
}
