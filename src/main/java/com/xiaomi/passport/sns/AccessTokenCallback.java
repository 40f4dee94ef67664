/*
 * Takes a finished access-token login future and passes its AccountInfo to the listener. An
 * ExecutionException goes to the owner's handleLoginException along with the same listener.
 */
package com.xiaomi.passport.sns;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.uicontroller.SNSFuture;

import java.util.concurrent.ExecutionException;

/***
 * 返回accountInfo的回调任务
 */
class AccessTokenCallback extends SNSFuture.FutureCallback<AccountInfo> {
    final SNSAccountManager owner;
    final SNSAccountManager.AccountInfoListener callback;

    AccessTokenCallback(SNSAccountManager owner, SNSAccountManager.AccountInfoListener callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onDone(SNSFuture<AccountInfo> future) {
        try {
            AccountInfo accountInfo = future.get();
            callback.onDone(accountInfo);
        } catch (InterruptedException e) {
            // An interrupt is printed and rethrown as an unchecked error, and the listener is not
            // called.
            e.printStackTrace();
            throw new RuntimeException("getSNSAccessTokenByCode:interrupted");
        } catch (ExecutionException e) {
            owner.handleLoginException(e, callback);
        }
    }
}
