/*
 * Uninstantiable final class: its only constructor is private, with no members.
 */
package com.xiaomi.passport.sns;

public final class SnsHelper {

    private SnsHelper(){}
}
