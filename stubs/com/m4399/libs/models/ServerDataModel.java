// Stand-in for the host's base of models parsed from a server reply.
package com.m4399.libs.models;

import org.json.JSONObject;

public abstract class ServerDataModel {
    public abstract void parse(JSONObject json);

    public abstract boolean isEmpty();

    public abstract void clear();
}
