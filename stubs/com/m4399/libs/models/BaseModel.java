// Stand-in for the host's base of models (some of them stored in its database).
package com.m4399.libs.models;

public class BaseModel {
    public boolean isEmpty() {
        return false;
    }

    public void clear() {
    }
}
