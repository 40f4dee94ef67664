/*
 * Callable that logs in through SNSRequest.loginByAccessToken with the stored SNSLoginParameter
 * and returns the AccountInfo. Any exception propagates out of call().
 */
package com.xiaomi.passport.sns;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;
import com.xiaomi.passport.snscorelib.internal.request.SNSRequest;

import java.util.concurrent.Callable;

/***
 *  用AccessToken登录的任务
 */
class AccessTokenLoginTask implements Callable<AccountInfo> {

    /**
     * Held but not read by call().
     */
    final SNSAccountManager owner;
    final SNSLoginParameter parameter;

    AccessTokenLoginTask(SNSAccountManager owner, SNSLoginParameter parameter) {
        this.owner = owner;
        this.parameter = parameter;
    }

    @Override
    public AccountInfo call() throws Exception {
        return SNSRequest.loginByAccessToken(parameter);
    }
}
