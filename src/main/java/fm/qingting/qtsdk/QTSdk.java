/*
 * Static entry point of the SDK. init stores the application context and the app key, starts
 * logging and restores the saved token. Most other methods only forward their arguments to
 * ApiClient together with a ResultCallback that receives the outcome. Authorization builds a
 * QTAuthRequest from the token set by setToken, and the login methods store a token in TokenStore
 * before fetching config. pay launches QTPayActivity through the stored context with a
 * PayResultListener. Calls that use appContext or appKey rely on init having run first.
 */
package fm.qingting.qtsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import fm.qingting.log.Logger;
import fm.qingting.qtsdk.api.ApiClient;
import fm.qingting.qtsdk.api.TokenStore;
import fm.qingting.qtsdk.auth.AuthLauncher;
import fm.qingting.qtsdk.auth.QTAuthRequest;
import fm.qingting.qtsdk.utils.DeviceInfo;
import fm.qingting.qtsdk.utils.PrefsStore;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.callback.ResultListener;
import fm.qingting.qtsdk.entity.AuthToken;
import fm.qingting.qtsdk.entity.BasicInfoLog;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.ChannelBrief;
import fm.qingting.qtsdk.entity.ChannelDetail;
import fm.qingting.qtsdk.entity.ChannelInfo;
import fm.qingting.qtsdk.entity.ContentPage;
import fm.qingting.qtsdk.entity.EditionResponse;
import fm.qingting.qtsdk.entity.PageResult;
import fm.qingting.qtsdk.entity.PlayRecord;
import fm.qingting.qtsdk.entity.Podcaster;
import fm.qingting.qtsdk.entity.ProgramInfo;
import fm.qingting.qtsdk.entity.ProgramValidity;
import fm.qingting.qtsdk.entity.Property;
import fm.qingting.qtsdk.entity.UserProfile2;
import fm.qingting.qtsdk.entity.WeeklySchedule;
import fm.qingting.qtsdk.entity.Album;
import fm.qingting.qtsdk.pay.PayResponse;
import fm.qingting.qtsdk.pay.QTPayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QTSdk {

    /**
     * Read by QTLog.logError; while this is false, error logs are skipped entirely.
     */
    public static boolean debugEnabled;
    /**
     * Written by init with the application context; it is volatile so that a thread reading it
     * after init on another thread sees the stored reference.
     */
    private static volatile Context appContext;
    /**
     * Starts as the empty string, which getAppKey treats as not initialized.
     */
    public static String appKey = "";
    /**
     * Used as the redirect URI of authorization requests; it stays null until setToken is called.
     */
    private static String token;

    public static void initialize(String aid) {
        // A separator is appended, so an argument "abc" becomes "abc/" before it reaches
        // ApiClient.
        ApiClient.initialize(aid + "/");
    }

    public static void addToList(int programId, ResultCallback<Void> callback) {
        addToList(String.valueOf(programId), callback);
    }

    public static void addToList(String id, ResultCallback<Void> callback) {
        // The id goes under the key "add_list"; removeFromList uses "del_list" with the same
        // submitData call.
        Map<String, Object> params = new HashMap<>();
        params.put("add_list", id);
        ApiClient.submitData(params, callback);
    }

    public static void deleteItems(String ids, ResultCallback<Void> callback) {
        ApiClient.deleteItems(ids, callback);
    }

    public static void getAlbumDetail(int id, ResultCallback<Album> callback) {
        ApiClient.fetchDetail(id, callback);
    }

    public static void getAlbumsByIds(List<Integer> ids, ResultCallback<HashMap<String, Album>> callback) {
        ApiClient.fetchByIds(ids, callback);
    }

    public static void getCategories(ResultCallback<List<Category>> callback) {
        ApiClient.fetchCategories(callback);
    }

    public static void getChannelBriefs(Integer id, ResultCallback<PageResult<ChannelBrief>> callback) {
        // The page size is fixed at 30 and the third argument is left null.
        ApiClient.fetchPagedRecords(id, 30, null, callback);
    }

    public static void getChannelDetails(ResultCallback<List<ChannelDetail>> callback) {
        ApiClient.fetchVersionList(callback);
    }

    public static void getChannelInfos(ResultCallback<List<ChannelInfo>> callback) {
        ApiClient.fetchPlaylists(callback);
    }

    public static void getChannelList(int id, @NonNull ResultCallback<List<Property>> callback) {
        ApiClient.fetchChannelList(id, callback);
    }

    public static void getChannelSummary(int id, ResultCallback<ChannelBrief> callback) {
        ApiClient.fetchSummary(id, callback);
    }

    public static void getCurrentUser(ResultCallback<UserProfile2> callback) {
        ApiClient.fetchCurrentUser(callback);
    }

    public static void getFilteredAlbums(Integer id, String filter, Integer order, ResultCallback<PageResult<Album>> callback) {
        // The page size is fixed at 30, as in getChannelBriefs and getOrderedPrograms.
        ApiClient.fetchFilteredRecords(id, filter, order, 30, callback);
    }

    public static void getFilteredChannels(@NonNull String channelType, @NonNull String regionid, String classifyid, @NonNull Integer page,
            @NonNull ResultCallback<PageResult<ChannelDetail>> callback) {
        ApiClient.fetchFilteredList(channelType, regionid, classifyid, page, callback);
    }

    public static void getOrderedPrograms(Integer id, Integer page, Integer order, String type, ResultCallback<PageResult<ProgramInfo>> callback) {
        ApiClient.fetchOrderedPrograms(id, page, order, 30, type, callback);
    }

    public static void getPlayRecords(ResultCallback<List<PlayRecord>> callback) {
        ApiClient.fetchTags(callback);
    }

    public static void getPodcaster(String id, ResultCallback<Podcaster> callback) {
        ApiClient.fetchUserInfo(id, callback);
    }

    public static void getProgramInfo(int programId, @Nullable String shortName, ResultCallback<EditionResponse> callback) {
        ApiClient.fetchProgramInfo(programId, callback);
    }

    public static void getProgramValidity(int programId, ResultCallback<ProgramValidity> callback) {
        ApiClient.fetchStats(programId, callback);
    }

    public static void getRecommendations(ResultCallback<ContentPage> callback) {
        ApiClient.fetchRecommendations(callback);
    }

    public static void getWeeklySchedule(int id, ResultCallback<WeeklySchedule> callback) {
        ApiClient.fetchAlbum(id, callback);
    }

    public static void removeFromList(String id, ResultCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("del_list", String.valueOf(id));
        ApiClient.submitData(params, callback);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void removeFromList(int programId, ResultCallback<Void> callback) {
        removeFromList(String.valueOf(programId), callback);
    }

    public static void getChannelPrograms(int channelId, int page, ResultCallback<EditionResponse> callback) {
        // Passes null for both the range and the time, the same as calling the five-argument
        // overload with two nulls.
        ApiClient.fetchChannelPrograms(channelId, page, null, null, callback);
    }

    public static void getChannelPrograms(int channelId, int page, @Nullable String datetimeRange, String dateTime, ResultCallback<EditionResponse> callback) {
        ApiClient.fetchChannelPrograms(channelId, page, datetimeRange, dateTime, callback);
    }

    public static String getAppKey() {
        // TextUtils.isEmpty is true for null or "", so a key never set by init throws here instead
        // of being returned.
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalStateException("QTSDK not init Exception");
        }
        return appKey;
    }

    public static void reportPlayback(int i, int j, int k, long l, long m, ResultCallback<Void> callback) {
        ApiClient.reportPlayback(i, j, k, l, m, callback);
    }

    public static void authorize(@NonNull Activity activity, @NonNull ResultListener ra) {
        // The redirect URI comes from the token field, and the scope is the fixed list
        // "base,fav,subs".
        QTAuthRequest request = new QTAuthRequest();
        request.setRedirectUri(token);
        request.setScope("base,fav,subs");
        // Builds the same request as authorizeUnchecked; the two differ only in calling
        // startChecked rather than start on AuthLauncher.
        new AuthLauncher(activity).setRequest(request).startChecked(ra);
    }

    public static void authorizeUnchecked(@NonNull Activity activity, @NonNull ResultListener ra) {
        QTAuthRequest request = new QTAuthRequest();
        request.setRedirectUri(token);
        request.setScope("base,fav,subs");
        new AuthLauncher(activity).setRequest(request).start(ra);
    }

    public static void initSdk() {
        TokenStore.clear();
    }

    public static void pay(String itemId, String programId, ResultCallback<String> callback) {
        PayResultListener listener = new PayResultListener(callback);
        // appContext must already be set by init, because it both builds the Intent and starts the
        // activity.
        Intent intent = new Intent(appContext, QTPayActivity.class);
        // The listener is wrapped in PayResponse and put into the extras under "response", next to
        // the item id.
        PayResponse response = new PayResponse(listener);
        Bundle args = new Bundle();

        args.putParcelable("response", response);
        args.putString("item_id", itemId);
        // program_ids is added only for a non-empty programId, and the list then holds exactly
        // that one id; with null or "" the extras carry just the response and the item id.
        if (!TextUtils.isEmpty(programId)) {
            ArrayList<String> programIds = new ArrayList<>();
            programIds.add(programId);
            args.putStringArrayList("program_ids", programIds);
        }
        intent.putExtras(args);
        // FLAG_ACTIVITY_NEW_TASK, started from the application context
        intent.addFlags(268435456);
        appContext.startActivity(intent);
    }

    public static void loginWithThirdToken(String token, ResultListener ra) {
        // Any saved AuthToken is cleared first, then the third-party token is stored and config is
        // fetched; on success AlternateResultForwarder reports TokenStore.getToken().
        TokenStore.saveToken((AuthToken) null);
        TokenStore.saveThirdToken(token);
        ApiClient.fetchConfig(new AlternateResultForwarder(ra));
    }

    public static void loginWithToken(AuthToken authToken, ResultListener ra) {
        // The token is saved before the config fetch; on success ResultForwarder hands the
        // listener TokenStore.getToken() rather than this argument.
        TokenStore.saveToken(authToken);
        ApiClient.fetchConfig(new ResultForwarder(ra));
    }

    public static void setToken(String token) {
        QTSdk.token = token;
    }

    public static void init(Context context, String appKey) {
        // A null context or a null or empty key fails fast with IllegalStateException before any
        // state changes.
        if (context == null || TextUtils.isEmpty(appKey)) {
            throw new IllegalStateException("QTSDK init params Exception");
        }
        // Only the application context is kept, so the static field does not hold on to the
        // Activity or Service that was passed in.
        appContext = context.getApplicationContext();
        QTSdk.appKey = appKey;
        // Failures in logging setup are caught and printed so they cannot stop init; the token
        // restore below still runs.
        try {
            QtLogInitializer.INSTANCE.initLogging(context);
            Logger.INSTANCE.logAsync("UserOpenApp", new BasicInfoLog().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must follow the appContext assignment, since getContext() supplies the context for
        // the preference read; a missing key gives "" to AuthToken.parse.
        TokenStore.saveToken(AuthToken.parse((String) PrefsStore.get(getContext(), "key_qingting_token", "")));
    }

    public static String getUserId() {
        // Before init there is no context, and the result is "" rather than a device id.
        if (getContext() == null) {
            return "";
        }
        return DeviceInfo.getDeviceId();
    }
}
