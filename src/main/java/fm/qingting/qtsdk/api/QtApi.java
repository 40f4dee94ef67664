package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.entity.Album;
import fm.qingting.qtsdk.entity.AuthToken;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.ChannelBrief;
import fm.qingting.qtsdk.entity.ChannelDetail;
import fm.qingting.qtsdk.entity.ChannelInfo;
import fm.qingting.qtsdk.entity.ContentPage;
import fm.qingting.qtsdk.entity.EditionResponse;
import fm.qingting.qtsdk.entity.PlayRecord;
import fm.qingting.qtsdk.entity.Podcaster;
import fm.qingting.qtsdk.entity.ProgramInfo;
import fm.qingting.qtsdk.entity.ProgramValidity;
import fm.qingting.qtsdk.entity.Property;
import fm.qingting.qtsdk.entity.UserProfile2;
import fm.qingting.qtsdk.entity.WeeklySchedule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Declares the Retrofit endpoints of the service, each returning a Call whose body is an
 * ApiResponse, a PagedResponse or this package's Response type. Paths without a leading slash
 * resolve against the base URL's path, while the four that start with "/" resolve from the host
 * root. Request bodies are plain Maps, serialized by the Retrofit converter in use. Two endpoints
 * take the QT-Access-Token header explicitly.
 */
public interface QtApi {

    /**
     * Returns ApiResponse<Void>, so the caller learns only the error code and message, not any
     * data.
     */
    @POST("user/v7/listen_history/sync")
    Call<ApiResponse<Void>> syncListenHistory(@Body Map<String, Object> programs);

    @GET("media/v7/categories")
    Call<ApiResponse<List<Category>>> getCategories();

    /**
     * channelId fills a path segment, so a null Integer makes Retrofit fail the call rather than
     * build a URL.
     */
    @GET("media/v7/channellives/{channel_id}/programs")
    Call<Response<WeeklySchedule>> getChannelLivePrograms(@Path("channel_id") Integer channelId);

    @GET("user/v7/userinfo")
    Call<ApiResponse<UserProfile2>> getUserInfo();

    @GET("media/v7/podcasters/{podcaster_id}")
    Call<Response<Podcaster>> getPodcaster(@Path("podcaster_id") String podcasterId);

    /**
     * The fixed "format=fullsize" query is part of the path string and is sent on every call.
     */
    @GET("pay/v7/subscriptions?format=fullsize")
    Call<ApiResponse<List<ChannelInfo>>> getSubscriptions();

    /**
     * The token is a per-call argument, so each caller picks the token sent with the launch log.
     */
    @POST("media/v7/logger/launch")
    Call<ApiResponse<Void>> logLaunch(@Header("QT-Access-Token") String token, @Body Map<String, Object> params);

    @POST("media/v7/logger")
    Call<Response<Void>> logEvent(@Body Map<String, Object> params);

    @GET("media/v7/channelondemand_access/{channel_id}")
    Call<ApiResponse<ProgramValidity>> getChannelOnDemandAccess(@Path("channel_id") Integer channelId);

    @POST("user/v7/fav_channel/sync")
    Call<ApiResponse<List<ChannelDetail>>> syncFavChannels(@Body Map<String, Object> channels);

    @GET("media/v7/audiostream/channellives/{channel_id}")
    Call<Response<EditionResponse>> getChannelLiveAudio(@Path("channel_id") Integer channelId);

    @GET("/media/v7/channellive_categories")
    Call<Response<ContentPage>> getChannelLiveCategories();

    /**
     * categoryId is a primitive int, so it is always sent, unlike the Integer parameters
     * elsewhere, which Retrofit leaves out of the URL when null.
     */
    @GET("/media/v7/attributes")
    Call<PagedResponse<Property>> getAttributes(@Query("category_id") int categoryId);

    @GET("media/v7/channellives/{channel_id}")
    Call<Response<ChannelBrief>> getChannelLive(@Path("channel_id") Integer channelId);

    @GET("media/v7/channellives")
    Call<PagedResponse<ChannelBrief>> getChannelLives(@Query("page") Integer page, @Query("pagesize") Integer pageSize, @Query("category_id") Integer categoryId);

    @GET("auth/v7/check")
    Call<ApiResponse<Object>> checkAuth();

    /**
     * Both IDs fill path segments; format and type are query values that are omitted when null.
     */
    @GET("media/v7/audiostream/channelondemands/{channel_id}/programs/{program_id}")
    Call<Response<EditionResponse>> getChannelOnDemandProgram(@Path("channel_id") Integer channelId, @Path("program_id") Integer programId, @Query("format") String format, @Query("type") String type);

    @GET("media/v7/channelondemands/{channel_id}")
    Call<ApiResponse<Album>> getChannelOnDemand(@Path("channel_id") Integer channelId);

    @GET("media/v7/channelondemands")
    Call<PagedResponse<Album>> getChannelOnDemands(@Query("category_id") Integer categoryId, @Query("order") String order, @Query("page") Integer page, @Query("pagesize") Integer pagesize);

    @GET("user/v7/fav_channel?format=fullsize")
    Call<ApiResponse<List<ChannelDetail>>> getFavChannels();

    @GET("user/v7/listen_history?format=fullsize")
    Call<ApiResponse<List<PlayRecord>>> getListenHistory();

    /**
     * Each map entry becomes one query parameter, and Retrofit rejects a null key or value.
     */
    @GET("media/v7/channelondemands/{channel_id}/programs")
    Call<PagedResponse<ProgramInfo>> getOnDemandPrograms(@Path("channel_id") Integer channelId, @QueryMap Map<String, String> options);

    /**
     * All IDs travel in one channel_ids value, so the caller joins them into that string.
     */
    @GET("/media/v7/batch_channelondemands")
    Call<Response<HashMap<String, Album>>> getBatchChannelOnDemands(@Query("channel_ids") String ids);

    @GET("media/v7/podcasters")
    Call<PagedResponse<Podcaster>> getPodcasters(@Query("page") Integer page, @Query("pagesize") Integer pagesize);

    /**
     * Here categoryId is a String, and no page size is sent.
     */
    @GET("/media/v7/search")
    Call<PagedResponse<ChannelDetail>> search(@Query("keyword") String keyword, @Query("type") String type, @Query("category_id") String categoryId, @Query("page") Integer page);

    @POST("auth/v7/access")
    Call<Response<AuthToken>> accessChannel(@Header("QT-Access-Token") String accessToken, @Body Map params);
}
