// Stand-in for the host's sex type: the code the server uses ("1" boy, "2" girl, "0" none) and the word shown.
package com.m4399.libs.manager.user;

public enum UserSexType {
    Boy("1", "男"), Girl("2", "女"), None("0", "");

    private final String mCode;
    private final String mChar;

    UserSexType(String code, String sexChar) {
        mCode = code;
        mChar = sexChar;
    }

    public String getSexCode() {
        return mCode;
    }

    public String getSexChar() {
        return mChar;
    }

    public static String getSexCodeBySexChar(String sexChar) {
        for (UserSexType type : values()) {
            if (type.mChar.length() > 0 && type.mChar.equals(sexChar)) {
                return type.mCode;
            }
        }
        return None.mCode;
    }

    public static UserSexType valueOfTypeBySexCode(String code) {
        for (UserSexType type : values()) {
            if (type.mCode.equals(code)) {
                return type;
            }
        }
        return None;
    }
}
