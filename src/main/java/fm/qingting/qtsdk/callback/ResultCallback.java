package fm.qingting.qtsdk.callback;

import fm.qingting.qtsdk.QTException;

/**
 * Delivers a request's result and its error together, so callers check the error before using the
 * result.
 */
public interface ResultCallback<T> {

    /**
     * 网络请求回调方法
     *
     * @param result 返回的结果集
     * @param error  返回的错误信息
     */
    void onResult(T result, QTException error);
}
