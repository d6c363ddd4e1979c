// Stand-in for the host's server environments; an unknown name is the online one.
package com.m4399.libs.constance;

public enum EnvironmentMode {
    T2, TEST, OT, ONLINE;

    public static EnvironmentMode getEnum(String name) {
        for (EnvironmentMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return ONLINE;
    }
}
