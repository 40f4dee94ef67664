// Stand-in for the QingTing SDK's AuthHeaders (missing from the tree): puts a valid access token on
// each open API request that does not carry one of its own (the token exchange sends its own).
package fm.qingting.qtsdk.util;

import android.text.TextUtils;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.api.TokenStore;
import okhttp3.Request;

public final class AuthHeaders {

    public static final String TOKEN_HEADER = "QT-Access-Token";

    private AuthHeaders() {
    }

    /** May block on the token exchange; its failure comes back as a QTException. */
    public static Request apply(Request request) throws QTException {
        if (!TextUtils.isEmpty(request.header(TOKEN_HEADER))) {
            return request;
        }
        return request.newBuilder().header(TOKEN_HEADER, TokenStore.getValidAccessToken()).build();
    }
}
