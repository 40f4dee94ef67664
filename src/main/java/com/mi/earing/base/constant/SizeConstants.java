/*
 * Byte-size units as int values, each a 10-bit left shift (×1024) of the unit below.
 */
package com.mi.earing.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SizeConstants {
    public static final int BYTE = 1;
    public static final int KB = 1024;
    public static final int MB = KB << 10;
    /**
     * 1024³ = 1,073,741,824, which still fits in an int.
     */
    public static final int GB = MB << 10;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SizeDef {
    }
}
