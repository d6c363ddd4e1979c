// Stand-in for the host's base of models.
package com.m4399.libs.models;

public abstract class BaseModel {
    public abstract boolean isEmpty();

    public abstract void clear();
}
