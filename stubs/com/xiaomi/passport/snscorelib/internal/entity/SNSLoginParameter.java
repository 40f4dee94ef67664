// Stand-in for the Xiaomi passport SDK (com.xiaomi.passport, not served): the parameters of an SNS login.
package com.xiaomi.passport.snscorelib.internal.entity;

public class SNSLoginParameter {
}
