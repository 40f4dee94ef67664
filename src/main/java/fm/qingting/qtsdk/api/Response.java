package fm.qingting.qtsdk.api;

import com.google.gson.annotations.SerializedName;

import fm.qingting.qtsdk.QTException;

public class Response<T> {
    @SerializedName("errcode")
    private int errorCode;
    @SerializedName("errmsg")
    private String errorMessage;
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null for errcode 0. Any other code, for example -1 from a parse failure, becomes a
     * QTException with that code and errmsg.
     */
    public QTException toException() {
        if (errorCode != 0) {
            return new QTException(errorMessage, errorCode);
        }
        return null;
    }
}
