// Stand-in for the QingTing SDK's QTAuthRequest (missing from the tree): what a user authorization
// asks for.
package fm.qingting.qtsdk.auth;

public class QTAuthRequest {

    private String redirectUri;
    private String scope;

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
