package cn.m4399.offerwall.util;

import java.text.DecimalFormat;

public class SizeFormatter {

    /** Bytes as megabytes with one decimal, e.g. 12.5M. */
    public static String formatMegabytes(long bytes) {
        return new DecimalFormat("#0.#").format(bytes / 1024.0 / 1024.0) + "M";
    }
}
