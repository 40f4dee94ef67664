// Stand-in for the Xiaomi account SDK (com.xiaomi.accountsdk, not served): the parameters of a second-step login.
package com.xiaomi.accountsdk.account.data;

public class Step2LoginParams {
    public String userId;
    public String step2code;
    public MetaLoginData metaLoginData;
    public boolean trust;
    public String step1Token;
    public String serviceId;
}
