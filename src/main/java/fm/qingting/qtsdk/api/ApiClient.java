/*
 * Wraps a Retrofit service interface in static methods that send the SDK's HTTP requests and hand
 * each parsed body to a typed callback. initialize must run first: it stores the base URL, builds
 * an OkHttp client that trusts only the certificate embedded as a PEM string, and creates the
 * shared service that every other method calls through. Most methods enqueue an asynchronous call
 * and wrap the caller's ResultCallback in an adapter for that response type. getAccessToken
 * instead blocks on a token request and writes the result into TokenStore, which also supplies the
 * token, refresh token and third-party id it reads. All state is static, so one configuration
 * serves the whole process.
 */
package fm.qingting.qtsdk.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import fm.qingting.qtsdk.CarrierInfo;
import fm.qingting.qtsdk.QTConstant;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSdk;
import fm.qingting.qtsdk.R;
import fm.qingting.qtsdk.callback.ResultCallback;
import fm.qingting.qtsdk.entity.Album;
import fm.qingting.qtsdk.entity.AuthToken;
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
import fm.qingting.qtsdk.utils.AppInfo;
import fm.qingting.qtsdk.utils.DeviceInfo;
import fm.qingting.qtsdk.utils.PhoneInfo;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Empty until initialize assigns the URL passed to it.
     */
    public static String baseUrl = "";
    /**
     * Null until initialize creates it, so every fetch, report and token method here needs
     * initialize to have run first.
     */
    private static QtApi service;
    /**
     * Shared with createHttpClient, which sets its level: BODY logs full request and response
     * bodies when debugging is on, and NONE logs nothing.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
    /**
     * One builder shared by every createHttpClient call, so the TLS settings from the latest call
     * stay on it. Application interceptors run in the order they are added: auth retry, then app
     * launch, then logging, so the logger sees requests after the first two have handled them.
     * Only HTTP/1.1 is offered, and connect, read and write each time out after 10 seconds.
     */
    private static final OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder().protocols(Arrays.asList(Protocol.HTTP_1_1))
            .addInterceptor(new AuthRetryInterceptor())
            .addInterceptor(new AppLaunchInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS);

    private static QTConstant.Definition definition = QTConstant.Definition.DEFINITION_DEFAULT;

    /**
     * 向服务器换取当前用户的accessToken，同步方法
     *
     * @return 返回accessToken
     * @throws QTException 返回请求accessToken过程中发生的异常信息
     */
    public static String getAccessToken() throws QTException {
        String refreshToken = null;
        Map<String, String> map = new HashMap<>();

        // app_identity is used when no token is stored, or when the stored token has expired and
        // carries no refresh token. The refresh_token grant replaces it only in the second branch.
        String grantType = "app_identity";
        Response<AuthToken> response = null;

        // token为空，认定为第三方登录
        if (TokenStore.getToken() == null) {
            if (!TextUtils.isEmpty(TokenStore.getThirdToken())) {
                map.put("coop_user_id", TokenStore.getThirdToken());
            }
        } else if (TokenStore.getToken().isExpired()) {
            // 有token 已过期: 有refreshToken时使用refreshToken刷新
            if (!TextUtils.isEmpty(TokenStore.getToken().getRefreshToken())) {
                refreshToken = TokenStore.getToken().getRefreshToken();
                grantType = "refresh_token";
            }
        } else {
            // 有token 未过期: 直接返回
            return TokenStore.getToken().getAccessToken();
        }

        // grant_type and client_id are always sent. refresh_token is sent only when the
        // expired-token branch found one. When there is no token, coop_user_id is sent only if a
        // third-party id is stored.
        map.put("grant_type", grantType);
        map.put("client_id", QTSdk.getAppKey());
        if (!TextUtils.isEmpty(refreshToken)) {
            map.put("refresh_token", refreshToken);
        }

        // 同步请求
        try {
            // execute() is synchronous and blocks the calling thread until the exchange finishes.
            // An IOException is printed and swallowed, which leaves response null and leads to the
            // 20003 error below.
            response = service.accessChannel("temp", map).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Success needs a non-null data object. saveToken turns its relative expiry into an
        // absolute time before the access token is returned.
        if (response != null && response.getData() != null) {
            TokenStore.saveToken(response.getData());
            return response.getData().getAccessToken();
        } else {
            if (response != null) {
                // A body without data carries the server's errcode and errmsg, and toException
                // turns them into the QTException thrown here.
                throw response.toException();
            } else {
                throw new QTException("QT REQUEST TOKEN ERROR", 20003);
            }
        }
    }

    /**
     * Creates an empty key store of the platform's default type. load(null, ...) initialises it
     * with no entries and cannot read a stream, so an IOException here is treated as impossible
     * and rethrown as an AssertionError.
     */
    private static KeyStore createKeyStore(char[] password) throws GeneralSecurityException {
        KeyStore keystore;
        try {
            keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            keystore.load(null, password);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return keystore;
    }

    /**
     * Parses every X.509 certificate in the stream into a fresh key store under the aliases "0",
     * "1", "2" and so on. It then builds an SSLContext whose trust decisions use only those
     * certificates. An empty stream is rejected before any store is created.
     */
    private static SSLContext createSslContext(InputStream certificates) throws GeneralSecurityException, IOException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates4 = certificateFactory.generateCertificates(certificates);
        if (certificates4.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        // The same empty password is used to load the key store and to initialise the key manager
        // factory, so both accept it.
        char[] password = "".toCharArray();
        KeyStore keystore = createKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates4) {
            String certificateAlias = Integer.toString(index++);
            keystore.setCertificateEntry(certificateAlias, certificate);
        }
        // Use it to build an X509 trust manager.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keystore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keystore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509TrustManager is required. Any other set of trust managers stops the
        // setup with IllegalStateException.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                + Arrays.toString(trustManagers));
        }
        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("SSL");
        // A null SecureRandom makes the context use the default randomness source.
        sslContext.init(keyManagerFactory.getKeyManagers(), trustManagers, null);
        return sslContext;
    }

    /**
     * Turns the PEM text into an SSL socket factory and applies it to the shared builder, together
     * with strict hostname checking and the current logging level. A security failure while
     * parsing is rethrown unchecked, while an IOException is printed and leaves the factory null.
     */
    public static OkHttpClient createHttpClient(String rootCrt) {
        SSLSocketFactory socketFactory;
        try {
            SSLContext sslContext = createSslContext(new Buffer().writeUtf8(rootCrt).inputStream());
            socketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            socketFactory = null;
        }

        // The level is read from QTSdk.debugEnabled each time a client is built, so a later change
        // to the flag affects only clients built afterwards.
        loggingInterceptor.setLevel(QTSdk.debugEnabled
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        // STRICT_HOSTNAME_VERIFIER requires the server's certificate names to match the requested
        // host, with a wildcard covering only one label.
        return httpClient.sslSocketFactory(socketFactory)
                .hostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
                .build();
    }

    public static void fetchChannelPrograms(int id, int days, String sort, String start, final ResultCallback<EditionResponse> callback) {
        service.getChannelOnDemandProgram(id, days, sort, start).enqueue(new EditionCallback(callback));

    }

    /**
     * 获取属性ID列表
     */
    public static void fetchChannelList(int id, final ResultCallback<List<Property>> callback) {
        service.getAttributes(id).enqueue(new AttributesCallback(callback));
    }

    /**
     * Builds one playback event from the given ids and times, adds whatever device and carrier
     * fields can be read, and posts it without blocking.
     */
    public static void reportPlayback(
            long pid,
            int cid,
            int eid,
            long size,
            long timeMS,
            final ResultCallback<Void> callback) {
        final Map<String, Object> params = new HashMap<>();
        // The key ts receives the pid argument as passed.
        params.put("ts", pid);
        params.put("channel_id", cid);
        // program_id为0时不上报
        if (eid != 0) {
            params.put("program_id", eid);
        }
        // Both size and timeMS go through DeviceInfo.formatDuration before being sent.
        params.put("play_duration", DeviceInfo.formatDuration(size));
        params.put("position", DeviceInfo.formatDuration(timeMS));

        // If reading these fields throws SecurityException, the fields added before the failure
        // stay, the rest are skipped, and the event is still sent. The stack trace is printed only
        // in debug mode.
        try {
            final Context context = QTSdk.getContext();
            params.put("app_name", context.getString(R.string.app_name));
            params.put("app_version", AppInfo.getVersionName(context));
            params.put("os", "Android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("device_model", Build.MODEL);

            params.put("ip", AppInfo.getIpAddress());

            // 运营商
            String code = CarrierInfo.getCarrierCode(context);
            params.put("isp", CarrierInfo.getCarrierName(code));
        } catch (SecurityException ex) {
            if (QTSdk.debugEnabled) {
                ex.printStackTrace();
            }
        }

        service.logEvent(params).enqueue(new VoidCallback(callback));
    }

    public static void fetchConfig(final ResultCallback<Object> callback) {
        service.checkAuth().enqueue(new ObjectCallback(callback));

    }

    public static void fetchSubList(Integer page, Integer pageSize, final ResultCallback<PageResult<Podcaster>> callback) {
        service.getPodcasters(page, pageSize).enqueue(new PagedPodcasterCallback(callback));
    }

    public static void fetchPagedRecords(Integer tag, Integer pid, Integer psize, final ResultCallback<PageResult<ChannelBrief>> callback) {
        service.getChannelLives(tag, pid, psize).enqueue(new PagedResultCallback(callback));
    }

    public static void fetchOrderedPrograms(Integer id, Integer days, Integer page,
                                            Integer pageSize, String asc, final ResultCallback<PageResult<ProgramInfo>> callback) {
        final Map<String, String> params = new HashMap<>();
        // page and pagesize are added together and only when page is non-null.
        if (page != null) {
            params.put("page", String.valueOf(page));
            params.put("pagesize", String.valueOf(pageSize));
        }
        if (days != null) {
            // The days argument is sent under the key program_id.
            params.put("program_id", String.valueOf(days));
        }
        params.put("order", asc);
        service.getOnDemandPrograms(id, params).enqueue(new OnDemandProgramPageCallback(callback));
    }

    public static void fetchFilteredRecords(Integer category, String district, Integer page,
                                            Integer pageSize, final ResultCallback<PageResult<Album>> callback) {
        service.getChannelOnDemands(category, district, page, pageSize).enqueue(new OnDemandPageCallback(callback));
    }

    /**
     * Uses the authorization_code grant with the same "temp" token endpoint as getAccessToken. The
     * raw Response reaches the callback, and nothing is saved to TokenStore here.
     */
    public static void exchangeAuthCode(String code, final ResponseCallback<Response<AuthToken>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("client_id", QTSdk.getAppKey());
        params.put("code", code);

        service.accessChannel("temp", params).enqueue(callback);
    }

    public static void deleteItems(String ids, final ResultCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        // The ids string is sent unchanged as del_list, so the caller decides its format.
        params.put("del_list", ids);
        service.syncListenHistory(params).enqueue(new VoidCallback2(callback));
    }

    public static void fetchFilteredList(String tag, String assurance,
                                         String type, Integer psize, final ResultCallback<PageResult<ChannelDetail>> callback) {
        service.search(tag, assurance, type, psize).enqueue(new ChannelPageCallback(callback));
    }

    public static void fetchByIds(List<Integer> ids, final ResultCallback<HashMap<String, Album>> callback) {
        // 以逗号拼接id，如 1,2,3
        StringBuilder idList = new StringBuilder();
        // A comma comes before every id except the first, so [1, 2, 3] becomes "1,2,3" and an
        // empty list becomes "".
        for (Integer id : ids) {
            if (idList.length() != 0) {
                idList.append(",");
            }
            idList.append(id);
        }
        service.getBatchChannelOnDemands(idList.toString()).enqueue(new HashMapCallback(callback));
    }

    public static void submitData(Map<String, Object> params, final ResultCallback<Void> callback) {
        service.syncFavChannels(params).enqueue(new FavChannelCallback(callback));
    }

    public static void fetchDetail(int id, final ResultCallback<Album> callback) {
        service.getChannelOnDemand(id).enqueue(new OnDemandCallback(callback));
    }

    public static void fetchCategories(final ResultCallback<List<Category>> callback) {
        service.getCategories().enqueue(new CategoryListCallback(callback));
    }

    public static void reportDeviceInfo(final String clientID) {
        Map<String, Object> params = new HashMap<>();
        // The timestamp is in whole seconds: 12345678 ms becomes "12345".
        params.put("ts", System.currentTimeMillis() / 1000L + "");
        params.put("os", "Android");
        params.put("os_version", Build.VERSION.RELEASE);

        // 运营商
        String code = CarrierInfo.getCarrierName(CarrierInfo.getCarrierCode(QTSdk.getContext()));
        params.put("isp", code);

        params.put("package_name", AppInfo.getPackageName(QTSdk.getContext()));
        // The manufacturer is put before the model, while reportPlayback sends the model alone.
        params.put("device_model", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("app_version", AppInfo.getVersionName(QTSdk.getContext()));

        params.put("ip", AppInfo.getIpAddress());

        params.put("imei", PhoneInfo.getImei(QTSdk.getContext()));

        params.put("client_id", clientID);

        // EmptyCallback gives this report no result callback to pass back.
        service.logLaunch("", params).enqueue(new EmptyCallback());
    }

    public static void fetchUserInfo(final String coopUserId, final ResultCallback<Podcaster> callback) {
        service.getPodcaster(coopUserId).enqueue(new PodcasterCallback(callback));
    }

    public static void fetchStats(int backA, final ResultCallback<ProgramValidity> callback) {
        service.getChannelOnDemandAccess(backA).enqueue(new OnDemandAccessCallback(callback));
    }

    public static void fetchRecommendations(final ResultCallback<ContentPage> callback) {
        service.getChannelLiveCategories().enqueue(new EntityCallback(callback));
    }

    public static void initialize(String url) {
        baseUrl = url;
        // Each call builds a new Retrofit instance, so only requests made after it use the new
        // base URL and client.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createHttpClient("-----BEGIN CERTIFICATE-----\nMIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBh\nMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\nd3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\nQTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVT\nMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\nb20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG\n9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsB\nCSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97\nnh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt\n43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7P\nT19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4\ngdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAO\nBgNVHQ8BAf8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbR\nTLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUw\nDQYJKoZIhvcNAQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/Esr\nhMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg\n06O/nVsJ8dWO41P0jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJF\nPnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0ls\nYSEY1QSteDwsOoBrp+uvFRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQk\nCAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=\n-----END CERTIFICATE-----"))
                .build();
        // Replaces the shared service that every other method here calls.
        service = retrofit.create(QtApi.class);
    }

    public static void fetchSummary(int id, final ResultCallback<ChannelBrief> callback) {
        service.getChannelLive(id).enqueue(new ChannelBriefCallback(callback));
    }

    public static void fetchVersionList(final ResultCallback<List<ChannelDetail>> callback) {
        service.getFavChannels().enqueue(new FavChannelListCallback(callback));
    }

    /**
     * 获取订阅列表
     */
    public static void fetchPlaylists(final ResultCallback<List<ChannelInfo>> callback) {
        service.getSubscriptions().enqueue(new SubscriptionListCallback(callback));
    }

    /**
     * 获取直播节目单
     */
    public static void fetchAlbum(int id, final ResultCallback<WeeklySchedule> callback) {
        service.getChannelLivePrograms(id).enqueue(new WeeklyScheduleCallback(callback));
    }

    public static void fetchTags(final ResultCallback<List<PlayRecord>> callback) {
        service.getListenHistory().enqueue(new ListenHistoryCallback(callback));
    }

    public static void fetchProgramInfo(int startTime, final ResultCallback<EditionResponse> callback) {
        service.getChannelLiveAudio(startTime).enqueue(new EditionListCallback(callback));
    }

    public static void fetchCurrentUser(final ResultCallback<UserProfile2> callback) {
        service.getUserInfo().enqueue(new UserInfoCallback(callback));
    }
}
