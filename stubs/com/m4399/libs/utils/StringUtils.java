// Stand-in for the host's string helpers. A Chinese character's first letter comes from its pinyin, through
// the platform's ICU Han-Latin transliterator.
package com.m4399.libs.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

public class StringUtils {
    private static Transliterator sHanLatin;

    /** The kind of a character: 2 Chinese, 1 English letter, 0 digit, -1 anything else. */
    public static int getStringType(String text) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        char c = text.charAt(0);
        if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
            return 2;
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return 1;
        }
        return c >= '0' && c <= '9' ? 0 : -1;
    }

    /** The upper-case first letter of the text's pinyin ("#" when it has none). */
    public static String getFirstLetter(String text) {
        if (sHanLatin == null) {
            sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = sHanLatin.transliterate(text).trim();
        char first = latin.isEmpty() ? '#' : latin.charAt(0);
        return Character.isLetter(first) ? String.valueOf(first).toUpperCase(Locale.ROOT) : "#";
    }

    public static boolean checkStrByRegular(String regex, String text) {
        return text != null && text.matches(regex);
    }

    /** The text's length in byte units: a character outside ASCII counts two. */
    public static int getStringByteNum(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return count;
    }
}
