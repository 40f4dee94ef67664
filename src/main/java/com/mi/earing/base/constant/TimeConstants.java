/*
 * Millisecond counts for common time units, each built by multiplying the unit below it.
 */
package com.mi.earing.base.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeConstants {
    public static final int MILLISECOND = 1;
    public static final int SECOND = MILLISECOND * 1000;
    public static final int MINUTE = SECOND * 60;
    public static final int HOUR = MINUTE * 60;
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, well within int range.
     */
    public static final int DAY = HOUR * 24;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeDef {
    }
}
