package fm.qingting.qtsdk.callback;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.entity.AuthToken;

/**
 * Receives the outcome of a user authorization: a token on success, a cancellation, or an error.
 */
public interface ResultListener {

    /**
     * 授权成功回调接口
     *
     * @param authToken 返回的用户授权信息
     */
    void onSuccess(AuthToken authToken);

    /**
     * 用户取消授权回调接口
     */
    void onCancel();

    /**
     * 用户授权错误回调接口
     *
     * @param qtException 返回的错误信息
     */
    void onError(QTException qtException);
}
