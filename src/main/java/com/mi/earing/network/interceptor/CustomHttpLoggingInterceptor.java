/*
 * An OkHttp interceptor that writes each exchange to an HttpLogger, which is a PlatformHttpLogger
 * by default. intercept takes the level once per call, and at NONE the request passes straight
 * through. The request line and headers are logged before proceeding. The status line, elapsed
 * time and response headers are logged after it. Bodies are logged only at BODY, and only when
 * isText accepts their media type.
 */
package com.mi.earing.network.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its response, with as much detail as {@link Level} asks for.
 */
public class CustomHttpLoggingInterceptor implements Interceptor {
  private static final Charset UTF8 = Charset.forName("UTF-8");

  public enum Level {
    /** Nothing. */
    NONE,
    /** Request and response lines. */
    BASIC,
    /** Lines and headers. */
    HEADERS,
    /** Lines, headers and bodies. */
    BODY
  }

  public interface HttpLogger {
    void log(String message);
  }

  private final HttpLogger logger;
  /**
   * volatile, so a level set on one thread is seen by requests running on others.
   */
  private volatile Level level = Level.NONE;

  public CustomHttpLoggingInterceptor() {
    this(new PlatformHttpLogger());
  }

  public CustomHttpLoggingInterceptor(HttpLogger logger) {
    this.logger = logger;
  }

  public Level getLevel() {
    return level;
  }

  public void setLevel(Level level) {
    this.level = level;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Level level = this.level;
    Request request = chain.request();
    if (level == Level.NONE) {
      return chain.proceed(request);
    }
    boolean headers = level == Level.HEADERS || level == Level.BODY;
    logger.log("--> " + request.method() + ' ' + request.url());
    if (headers) {
      logger.log(request.headers().toString());
    }
    RequestBody requestBody = request.body();
    if (level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
      Buffer buffer = new Buffer();
      // The body is copied into a local buffer and decoded as UTF-8, whatever charset its content
      // type names.
      requestBody.writeTo(buffer);
      logger.log(buffer.readString(UTF8));
    }
    long start = System.nanoTime();
    Response response = chain.proceed(request);
    // Nanoseconds divided by 1,000,000 give whole milliseconds, e.g. 2,700,000 ns logs as 2ms.
    long tookMs = (System.nanoTime() - start) / 1000000L;
    logger.log("<-- " + response.code() + ' ' + response.message() + ' ' + request.url() + " (" + tookMs + "ms)");
    if (headers) {
      logger.log(response.headers().toString());
    }
    ResponseBody body = response.body();
    if (level == Level.BODY && body != null && isText(body.contentType())) {
      BufferedSource source = body.source();
      // Loads the whole body into the source's buffer and logs a clone of it, so the response body
      // can still be read in full.
      source.request(Long.MAX_VALUE);
      logger.log(source.buffer().clone().readString(UTF8));
    }
    return response;
  }

  private static boolean isText(MediaType type) {
    return type == null || "text".equals(type.type()) || type.subtype().contains("json")
        || type.subtype().contains("xml") || type.subtype().contains("form");
  }
}
