package fm.qingting.qtsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.context.AppContextHolder;
import fm.qingting.qtsdk.api.TokenStore;
import fm.qingting.qtsdk.entity.AuthToken;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.UserProfile2;
import stubserver.QingTingRoutes;
import stubserver.StubServer;

/** J78: the access token is issued, stored, refreshed on errcode 10003 and dropped on 10024. */
@RunWith(RobolectricTestRunner.class)
public class QTSdkAuthTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        QTSdk.initialize(server.baseUrl());
        QTSdk.init(app, "test-client");
        QTSdk.initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        // A new start restores the token that was saved.
        QTSdk.init(app, "test-client");
        assertEquals(first.getAccessToken(), TokenStore.getToken().getAccessToken());

        QingTingRoutes.expireTokens();
        assertNull(categories().error);
        AuthToken refreshed = TokenStore.getToken();
        assertNotEquals(first.getAccessToken(), refreshed.getAccessToken());
        assertNotEquals(first.getRefreshToken(), refreshed.getRefreshToken());
        assertEquals(1, QingTingRoutes.issuedTokens());

        QingTingRoutes.revokeTokens();
        assertEquals(3, categories().value.size());
        assertNotEquals(refreshed.getAccessToken(), TokenStore.getToken().getAccessToken());
        assertEquals(1, QingTingRoutes.issuedTokens());
    }

    @Test
    public void thirdPartyLoginMakesTheUserKnown() throws Exception {
        final Calls.Result<AuthToken> login = Calls.result();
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
        assertEquals("partner-user-7", user.await().value.getUserId());
    }

    @Test
    public void noReachableServerGivesTheTokenError() throws Exception {
        StubServer gone = StubServer.start();
        QTSdk.initialize(gone.baseUrl());
        gone.stop();
        Calls.Result<List<Category>> result = categories();
        assertNull(result.value);
        assertEquals(QTConstant.ERROR_SERVER, result.error.getErrorCode());
    }
}
