/*
 * Keeps the auth token, user profile and third-party id in volatile static fields, and copies the
 * token and third-party id into PrefsStore. ApiClient.getAccessToken reads the token and
 * third-party id to choose a grant, then writes its result back through saveToken.
 * getValidAccessToken returns the stored token while it is unexpired and otherwise calls
 * ApiClient. clear() resets memory and preferences together.
 */
package fm.qingting.qtsdk.api;

import android.text.TextUtils;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSdk;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.AuthToken;
import fm.qingting.qtsdk.entity.UserProfile2;
import fm.qingting.qtsdk.utils.PrefsStore;

public class TokenStore {
    public static final String TOKEN_KEY = "key_qingting_token";
    public static final String THIRD_TOKEN_KEY = "KEY_THIRD_TOKEN";

    private static volatile AuthToken token;
    public static volatile UserProfile2 user;
    private static volatile String thirdToken;

    public static void clear() {
        token = null;
        user = null;
        thirdToken = null;
        PrefsStore.clear(QTSdk.getContext());
    }

    /**
     * The profile request is made only when the token has a non-empty user id, and
     * TokenCacheCallback stores the result. Otherwise the callback gets a "user not login" error.
     */
    public static void loadUser(final ResultCallback<UserProfile2> callback) {
        if (user != null) {
            callback.onResult(user, null);
        }
        if (token != null && !TextUtils.isEmpty(token.getUserId())) {
            ApiClient.fetchCurrentUser(new TokenCacheCallback(callback));
        } else {
            callback.onResult(null, new QTException(new IllegalStateException("user not login")));
        }
    }

    public static void saveToken(AuthToken tk) {
        if (tk != null) {
            // expiresIn is turned into an absolute time: 7200 seconds saved at time N ms gives
            // expiresAt N + 7,200,000. Setting expiresIn to 0 then stops a later save from adding
            // the expiry again. A token whose expiresIn is null or 0 is kept in memory but not
            // written to preferences.
            if (tk.getExpiresIn() != null && tk.getExpiresIn() != 0) {
                tk.setExpiresAt(System.currentTimeMillis() + tk.getExpiresIn() * 1000);
                tk.setExpiresIn(0);
                PrefsStore.put(QTSdk.getContext(), TOKEN_KEY, tk.toJson());
            }
            token = tk;
        } else {
            // A null token clears memory and writes "" over the stored token.
            token = null;
            PrefsStore.put(QTSdk.getContext(), TOKEN_KEY, "");
        }
    }

    public static void saveThirdToken(String thirdToken) {
        TokenStore.thirdToken = thirdToken;
        PrefsStore.put(QTSdk.getContext(), THIRD_TOKEN_KEY, thirdToken);
    }

    public static String getCoopUserId() {
        // Returns "" rather than null when no token is held.
        return token != null ? token.getUserId() : "";
    }

    public static String getThirdToken() {
        // Loaded from preferences on first use, with "" as the default, then kept in memory.
        if (thirdToken == null) {
            thirdToken = (String) PrefsStore.get(QTSdk.getContext(), THIRD_TOKEN_KEY, "");
        }
        return thirdToken;
    }

    /**
     * Needs no network while the stored token is unexpired. Otherwise it blocks in
     * ApiClient.getAccessToken, which may throw QTException.
     */
    public static String getValidAccessToken() throws QTException {
        if (token != null && !token.isExpired()) {
            return token.getAccessToken();
        }
        final String refreshAccessToken = ApiClient.getAccessToken();
        return refreshAccessToken;
    }

    public static AuthToken getToken() {
        return token;
    }
}
