// Stand-in for the host's offer-wall channels: each has the key the server names it by, and whether it was
// opened.
package com.m4399.libs.manager.jifenqian;

public enum JifenQianChannal {
    JFQ4399("jfq4399"), WANPU("wanpu"), BAIDU("baidu"), QUMI("qumi"), LMWJ("lmwj"), PINGCOO("pingcoo"), UNKNOW("unknow");

    private final String mKey;
    private boolean mOpen;

    JifenQianChannal(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    /** The channel of a key; an unknown key is UNKNOW. */
    public static JifenQianChannal getTagValue(String key) {
        for (JifenQianChannal channel : values()) {
            if (channel.mKey.equalsIgnoreCase(key)) {
                return channel;
            }
        }
        return UNKNOW;
    }
}
