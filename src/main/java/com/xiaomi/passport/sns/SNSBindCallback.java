/*
 * Delivers a bind future's outcome to an SNSBindListener. On success it passes the
 * SNSBindParameter. On an SNSLoginException it passes the exception's code and message, and on an
 * IOException it signals an IO error. Each listener call is skipped when the listener is null.
 */
package com.xiaomi.passport.sns;

import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.exception.SNSLoginException;
import com.xiaomi.passport.uicontroller.SNSFuture;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/****
 * 负责绑定的回调
 */
class SNSBindCallback extends SNSFuture.FutureCallback<SNSBindParameter> {
 final SNSAccountManager owner;
 final SNSAccountManager.SNSBindListener callback;


    SNSBindCallback(SNSAccountManager owner, SNSAccountManager.SNSBindListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDone(SNSFuture<SNSBindParameter> future) {
        try {
            SNSBindParameter bindParameter = future.get();
            if (null != callback) {
                callback.onBindSuccess(bindParameter);
            }
        } catch (InterruptedException e) {
            // An interrupt is printed and rethrown unchecked without telling the listener.
            e.printStackTrace();
            throw new RuntimeException("snsBindByAccountInfo:interrupted");
        } catch (ExecutionException e) {
            // get() wraps the task's exception, so the cause picks the branch. Any cause other
            // than SNSLoginException or IOException is rethrown as a RuntimeException, and no
            // listener method runs.
            Throwable cause =e.getCause();
            if(cause instanceof SNSLoginException){
                if (null != callback) {
                    callback.onBindFailed(((SNSLoginException) cause).getCode(),cause.getMessage());
                }
            } else if(cause instanceof IOException){
                if (null != callback) {
                    callback.onIOError();
                }
            } else {
                throw new RuntimeException(cause);
            }
        }
    }
}
