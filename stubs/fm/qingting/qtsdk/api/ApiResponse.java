// Stand-in for the QingTing SDK's ApiResponse (missing from the tree): the same errcode/errmsg/data
// envelope as api.Response, under the name most of the API's calls use.
package fm.qingting.qtsdk.api;

public class ApiResponse<T> extends Response<T> {
}
