// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the result of an SNS bind.
package com.xiaomi.passport.snscorelib.internal.entity;

public class SNSBindParameter {
}
