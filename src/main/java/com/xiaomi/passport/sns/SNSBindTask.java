/*
 * Callable that binds an SNS account to the given AccountInfo. The request is chosen by which
 * credential is present: a code or access token selects bindByCodeOrToken, otherwise an enToken
 * selects bindByEnToken. Only loginParameter and accountInfo are passed to the request.
 */
package com.xiaomi.passport.sns;

import android.text.TextUtils;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;
import com.xiaomi.passport.snscorelib.internal.request.SNSRequest;

import java.util.concurrent.Callable;

/****
 * 绑定任务
 */
class SNSBindTask implements Callable<SNSBindParameter> {
 final SNSAccountManager owner;
 final String code;
 final String accessToken;
 final String enToken;
 final SNSLoginParameter loginParameter;
 final AccountInfo accountInfo;


    SNSBindTask(SNSAccountManager owner, String code, String accessToken, SNSLoginParameter loginParameter, AccountInfo accountInfo,String enToken) {
        this.owner = owner;
        this.code = code;
        this.accessToken=accessToken;
        this.loginParameter = loginParameter;
        this.accountInfo = accountInfo;
        this.enToken=enToken;
    }

    @Override
    public SNSBindParameter call() throws Exception {
        // Code or token takes precedence, so if code and enToken are both non-empty,
        // bindByCodeOrToken runs. TextUtils.isEmpty treats null and "" alike, so when all three
        // are null or empty the task throws IllegalArgumentException.
        if(!TextUtils.isEmpty(code)||!TextUtils.isEmpty(accessToken)){
            return  SNSRequest.bindByCodeOrToken(loginParameter,accountInfo);
        }else if(!TextUtils.isEmpty(enToken)){
            return SNSRequest.bindByEnToken(loginParameter,accountInfo);
        }else {
            throw new IllegalArgumentException("code and enToken parameters is null");
        }
    }
}
