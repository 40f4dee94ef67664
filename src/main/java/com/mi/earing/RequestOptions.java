package com.mi.earing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.c_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.g_2;

/**
 * Glide request options whose builder methods all return this type.
 */
public final class RequestOptions extends g_2 implements Cloneable {

  // Lazily created, locked instances shared by the matching static factories.
  private static RequestOptions sharedOptionsK;
  private static RequestOptions sharedOptionsD;
  private static RequestOptions sharedOptionsB;
  private static RequestOptions sharedOptionsF;
  private static RequestOptions sharedOptionsJ;
  private static RequestOptions sharedOptionsI;

  /**
   * Each with-factory starts from a new RequestOptions, so two calls never share state, unlike the
   * sharedOptions accessors.
   */
  @NonNull
  @CheckResult
  public static RequestOptions withDrawable(@Nullable Drawable drawable) {
    return new RequestOptions().d(drawable);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withResourceId(@DrawableRes int resourceId) {
    return new RequestOptions().c(resourceId);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withBooleanFlag(boolean flag) {
    return new RequestOptions().b(flag);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withResourceIdOption(@DrawableRes int resourceId) {
    return new RequestOptions().h(resourceId);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withOverrideSizeOption(@IntRange(from = 0) int size) {
    return new RequestOptions().f(size);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withIntOption(@IntRange(from = 0) int timeout) {
    return new RequestOptions().j(timeout);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withQualityValue(@IntRange(from = 0, to = 100) int quality) {
    return new RequestOptions().a(quality);
  }

  /**
   * Because the parameter is a long, this call resolves to the a(long) overload, not the a(int)
   * used by withQualityValue.
   */
  @NonNull
  @CheckResult
  public static RequestOptions withLongValue(@IntRange(from = 0) long frameTimeMicros) {
    return new RequestOptions().a(frameTimeMicros);
  }

  /**
   * A float argument resolves to a(float), separate from both the int and long overloads.
   */
  @NonNull
  @CheckResult
  public static RequestOptions withFloatValue(@FloatRange(from = 0f, to = 1f) float value) {
    return new RequestOptions().a(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withDecodeFormat(@NonNull DecodeFormat format) {
    return new RequestOptions().a(format);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
    return new RequestOptions().a(strategy);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
    return new RequestOptions().a(format);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
    return new RequestOptions().c(transformation);
  }

  /**
   * Y ties the value's type to the option's type, so a mismatched pair fails at compile time.
   */
  @NonNull
  @CheckResult
  public static <Y> RequestOptions withOptionValue(@NonNull Option<Y> option, @NonNull Y value) {
    return new RequestOptions().b(option, value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withOverrideSize(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
    return new RequestOptions().a(width, height);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
    return new RequestOptions().a(drawable);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withResourceClass(@NonNull Class<?> resourceClass) {
    return new RequestOptions().a(resourceClass);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return new RequestOptions().a(diskCacheStrategy);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withPriority(@NonNull Priority priority) {
    return new RequestOptions().a(priority);
  }

  @NonNull
  @CheckResult
  public static RequestOptions withEncodeOption(@NonNull c_2 option) {
    return new RequestOptions().a(option);
  }

  /**
   * The instance is built on the first call only, and every later call returns that same object,
   * so callers must not expect a fresh instance. The field holds whatever the last call in the
   * chain returned. The other sharedOptions accessors follow the same pattern.
   */
  @NonNull
  @CheckResult
  public static RequestOptions sharedOptionsI() {
    if (sharedOptionsI == null) {
      sharedOptionsI = new RequestOptions().i().a();
    }

    return sharedOptionsI;
  }

  @NonNull
  @CheckResult
  public static RequestOptions sharedOptionsJ() {
    if (sharedOptionsJ == null) {
      sharedOptionsJ = new RequestOptions().j().a();
    }

    return sharedOptionsJ;
  }

  @NonNull
  @CheckResult
  public static RequestOptions sharedOptionsK() {
    if (sharedOptionsK == null) {
      sharedOptionsK = new RequestOptions().k().a();
    }

    return sharedOptionsK;
  }

  @NonNull
  @CheckResult
  public static RequestOptions sharedOptionsD() {
    if (sharedOptionsD == null) {
      sharedOptionsD = new RequestOptions().d().a();
    }

    return sharedOptionsD;
  }

  @NonNull
  @CheckResult
  public static RequestOptions sharedOptionsB() {
    if (sharedOptionsB == null) {
      sharedOptionsB = new RequestOptions().b().a();
    }

    return sharedOptionsB;
  }

  @NonNull
  @CheckResult
  public static RequestOptions sharedOptionsF() {
    if (sharedOptionsF == null) {
      sharedOptionsF = new RequestOptions().f().a();
    }

    return sharedOptionsF;
  }

  /**
   * The cast narrows the superclass's clone result and holds only while that result is a
   * RequestOptions.
   */
  @Override
  @CheckResult
  public final RequestOptions clone() {
    return (RequestOptions) super.clone();
  }

  /**
   * Every override below only narrows the superclass's return type with a cast, so chained calls
   * keep the RequestOptions type. If the superclass method ever returns an object of another
   * class, the cast throws ClassCastException.
   */
  @NonNull
  @Override
  @CheckResult
  public final RequestOptions W() {
    return (RequestOptions) super.W();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions X() {
    return (RequestOptions) super.X();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions Y() {
    return (RequestOptions) super.Y();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions Z() {
    return (RequestOptions) super.Z();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions d(boolean flag) {
    return (RequestOptions) super.d(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull Class<?> resourceClass) {
    return (RequestOptions) super.a(resourceClass);
  }

  @NonNull
  @Override
  @CheckResult
  public final <Y> RequestOptions b(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (RequestOptions) super.b(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public final <Y> RequestOptions a(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    return (RequestOptions) super.a(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull DiskCacheStrategy strategy) {
    return (RequestOptions) super.a(strategy);
  }

  /**
   * a(Drawable), a(Resources.Theme) and a(Class) share one name, so a bare a(null) is ambiguous
   * and does not compile. Cast the null to the intended parameter type.
   */
  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@Nullable Drawable drawable) {
    return (RequestOptions) super.a(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions d(@Nullable Drawable drawable) {
    return (RequestOptions) super.d(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions h(@DrawableRes int resourceId) {
    return (RequestOptions) super.h(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull Priority priority) {
    return (RequestOptions) super.a(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions c(@Nullable Drawable drawable) {
    return (RequestOptions) super.c(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions d() {
    return (RequestOptions) super.d();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions c(@DrawableRes int resourceId) {
    return (RequestOptions) super.c(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@Nullable Resources.Theme theme) {
    return (RequestOptions) super.a(theme);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions h() {
    return (RequestOptions) super.h();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions f(int sizeInPx) {
    return (RequestOptions) super.f(sizeInPx);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(int width, int height) {
    return (RequestOptions) super.a(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions j(@IntRange(from = 0) int timeoutMs) {
    return (RequestOptions) super.j(timeoutMs);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions k() {
    return (RequestOptions) super.k();
  }

  /**
   * The 0 to 100 range is a lint annotation only. This override passes any int through to the
   * superclass unchanged.
   */
  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@IntRange(from = 0, to = 100) int value) {
    return (RequestOptions) super.a(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@IntRange(from = 0) long milliseconds) {
    return (RequestOptions) super.a(milliseconds);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@FloatRange(from = 0f, to = 1f) float value) {
    return (RequestOptions) super.a(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull DecodeFormat format) {
    return (RequestOptions) super.a(format);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull DownsampleStrategy strategy) {
    return (RequestOptions) super.a(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull c_2 option) {
    return (RequestOptions) super.a(option);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions i() {
    return (RequestOptions) super.i();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull Bitmap.CompressFormat value) {
    return (RequestOptions) super.a(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(boolean flag) {
    return (RequestOptions) super.a(flag);
  }

  @NonNull
  @SafeVarargs
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull Transformation<Bitmap>... transformations) {
    return (RequestOptions) super.a(transformations);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions b(@NonNull Transformation<Bitmap> transformation) {
    return (RequestOptions) super.b(transformation);
  }

  @NonNull
  @Override
  public final RequestOptions a() {
    return (RequestOptions) super.a();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions b() {
    return (RequestOptions) super.b();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions c(@NonNull Transformation<Bitmap> transformation) {
    return (RequestOptions) super.c(transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions b(boolean flag) {
    return (RequestOptions) super.b(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions j() {
    return (RequestOptions) super.j();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions f() {
    return (RequestOptions) super.f();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions e(@DrawableRes int value) {
    return (RequestOptions) super.e(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final <Y> RequestOptions b(@NonNull Option<Y> option, @NonNull Y value) {
    return (RequestOptions) super.b(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions e(boolean flag) {
    return (RequestOptions) super.e(flag);
  }

  /**
   * Unlike the other overrides, this one discards the superclass's return value and returns the
   * receiver itself. It needs no cast, and the caller always gets back the instance it called on.
   */
  @NonNull
  @Override
  public final RequestOptions T() {
    super.T();
    return this;
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions a(@NonNull g_2 data) {
    return (RequestOptions) super.a(data);
  }
}
