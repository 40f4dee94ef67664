/*
 * Checks QTSdk's token handling against QingTingRoutes. A first call issues and stores a token,
 * and an expired token is refreshed so that both access and refresh tokens change. A revoked token
 * is replaced, a third-party login becomes the stored user, and an unreachable server surfaces as
 * ERROR_SERVER. Every call goes through a Calls.Result and waits on the main looper.
 */
package fm.qingting.qtsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fm.qingting.qtsdk.api.TokenStore;
import fm.qingting.qtsdk.entity.AuthToken;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.UserProfile2;
import stubserver.QingTingRoutes;

/** J78: the access token is issued, stored, refreshed on errcode 10003 and dropped on 10024. */
@RunWith(RobolectricTestRunner.class)
public class QTSdkAuthTest {

    /** No token on either side: the tests before (and this app's start) may have had some issued. */
    @Before
    public void setUp() {
        // Reinitialises the SDK and revokes the server's tokens, so each test starts with no valid
        // token.
        QTSdk.initSdk();
        QingTingRoutes.revokeTokens();
    }

    /**
     * Requests the categories and waits; this call needs a token.
     */
    private Calls.Result<List<Category>> categories() throws InterruptedException {
        Calls.Result<List<Category>> result = Calls.result();
        QTSdk.getCategories(result);
        return result.await();
    }

    @Test
    public void issuesStoresRefreshesAndReplacesTheToken() throws Exception {
        assertNull(categories().error);
        AuthToken first = TokenStore.getToken();
        assertNotNull(first.getAccessToken());

        // The next call meets an expired token, yet it still succeeds once the SDK has refreshed.
        QingTingRoutes.expireTokens();
        assertNull(categories().error);
        AuthToken refreshed = TokenStore.getToken();
        assertNotEquals(first.getAccessToken(), refreshed.getAccessToken());
        assertNotEquals(first.getRefreshToken(), refreshed.getRefreshToken());
        // The refresh does not count as a new issue: the issued count stays at one.
        assertEquals(1, QingTingRoutes.issuedTokens());

        QingTingRoutes.revokeTokens();
        // After revocation the call still returns all three categories, under an access token
        // different from the refreshed one, and the issued count still reads one.
        assertEquals(3, categories().value.size());
        assertNotEquals(refreshed.getAccessToken(), TokenStore.getToken().getAccessToken());
        assertEquals(1, QingTingRoutes.issuedTokens());
    }

    @Test
    public void thirdPartyLoginMakesTheUserKnown() throws Exception {
        final Calls.Result<AuthToken> login = Calls.result();
        // Bridges the listener into a Calls.Result; onCancel records nothing, so a cancelled login
        // would end in "no answer".
        QTSdk.loginWithThirdToken("partner-user-7", new fm.qingting.qtsdk.callback.ResultListener() {
            @Override
            public void onSuccess(AuthToken authToken) {
                login.onResult(authToken, null);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(QTException e) {
                login.onResult(null, e);
            }
        });
        assertEquals("partner-user-7", login.await().value.getUserId());

        Calls.Result<UserProfile2> user = Calls.result();
        TokenStore.loadUser(user);
        // The profile loaded through TokenStore carries the same user id as the login.
        assertEquals("partner-user-7", user.await().value.getUserId());
    }

    @Test
    public void noReachableServerGivesTheTokenError() throws Exception {
        // Every request fails while this flag is set, so categories() ends with no value and
        // ERROR_SERVER; finally clears the flag for later tests.
        QingTingRoutes.unreachable = true;
        try {
            Calls.Result<List<Category>> result = categories();
            assertNull(result.value);
            assertEquals(QTConstant.ERROR_SERVER, result.error.getErrorCode());
        } finally {
            QingTingRoutes.unreachable = false;
        }
    }
}
