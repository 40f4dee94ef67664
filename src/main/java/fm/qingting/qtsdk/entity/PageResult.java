package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Generic page of results holding the item list plus page number, page size and total count.
 * PagedResultCallback and PagedPodcasterCallback fill it through the setters. Its SerializedName
 * keys, such as "pagesize" and "data", apply only when Gson reads or writes it directly.
 */
public class PageResult<T> {

    /**
     * Counters are primitive ints, so any that are never set read as 0.
     */
    @SerializedName("total")
    private int total;

    @SerializedName("pagesize")
    private int pageSize;

    @SerializedName("page")
    private int page;

    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getPage() {
        return page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
