// Stand-in for the QingTing SDK's QTException (missing from the tree): an error with the SDK's
// error code (QTConstant) or the wrapped cause.
package fm.qingting.qtsdk;

public class QTException extends Exception {

    private final int errorCode;

    public QTException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /** A wrapped QTException keeps its code; any other cause counts as a request error. */
    public QTException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = cause instanceof QTException ? ((QTException) cause).errorCode : QTConstant.ERROR_REQUEST;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
