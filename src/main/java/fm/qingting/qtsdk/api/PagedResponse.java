/*
 * Gson model of a paged reply, mapping the errcode, errmsg, data, total, page and pagesize fields.
 * Callers read the list and paging numbers, and use toException to check the error code.
 */
package fm.qingting.qtsdk.api;

import com.google.gson.annotations.SerializedName;

import fm.qingting.qtsdk.QTException;

import java.util.List;

public class PagedResponse<T> {
    @SerializedName("errcode")
    private int errorCode;
    @SerializedName("errmsg")
    private String errorMessage;
    @SerializedName("data")
    private List<T> list;
    @SerializedName("total")
    private int total;
    @SerializedName("page")
    private int page;
    @SerializedName("pagesize")
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    /**
     * A non-zero errcode, including the -1 set by JsonResponseBodyConverter, becomes a QTException
     * with errmsg as its message. Zero returns null.
     */
    public QTException toException() {
        if (errorCode != 0) {
            return new QTException(errorMessage, errorCode);
        }
        return null;
    }
}
