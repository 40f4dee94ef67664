/*
 * Subclasses Glide's request options so that every chained call, static factory and shared preset
 * returns this subclass instead of the library base type. Each instance override calls the base
 * method and casts the result back. The cast holds because the base returns either this object or
 * a clone of it, and a clone keeps the runtime class. Static with-factories build a new object on
 * each call. The shared presets are built once, locked with autoClone and cached in static fields,
 * so chaining on a preset returns a modified copy and leaves the cached instance unchanged.
 */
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
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Glide request options whose builder methods all return this type.
 */
public final class RequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  // Lazily created, locked instances shared by the matching static factories.
  private static RequestOptions sharedOptionsK;
  /**
   * sharedOptionsK above backs fitCenterTransform; this one backs centerInsideTransform.
   */
  private static RequestOptions sharedOptionsD;
  /**
   * Backs centerCropTransform.
   */
  private static RequestOptions sharedOptionsB;
  /**
   * Backs circleCropTransform.
   */
  private static RequestOptions sharedOptionsF;
  /**
   * Backs noTransformation.
   */
  private static RequestOptions sharedOptionsJ;
  /**
   * Backs noAnimation.
   */
  private static RequestOptions sharedOptionsI;

  /**
   * Each with-factory starts from a new RequestOptions, so two calls never share state, unlike the
   * shared accessors.
   */
  @NonNull
  @CheckResult
  public static RequestOptions placeholderOf(@Nullable Drawable drawable) {
    // The result is not locked, so further chained calls change this same object in place rather
    // than copying it.
    return new RequestOptions().placeholder(drawable);
  }

  @NonNull
  @CheckResult
  public static RequestOptions errorOf(@DrawableRes int resourceId) {
    return new RequestOptions().error(resourceId);
  }

  @NonNull
  @CheckResult
  public static RequestOptions skipMemoryCacheOf(boolean flag) {
    return new RequestOptions().skipMemoryCache(flag);
  }

  @NonNull
  @CheckResult
  public static RequestOptions placeholderOf(@DrawableRes int resourceId) {
    return new RequestOptions().placeholder(resourceId);
  }

  @NonNull
  @CheckResult
  public static RequestOptions overrideOf(@IntRange(from = 0) int size) {
    // Uses one value for both sides, so overrideOf(200) asks for a 200 by 200 target.
    return new RequestOptions().override(size);
  }

  @NonNull
  @CheckResult
  public static RequestOptions timeoutOf(@IntRange(from = 0) int timeout) {
    return new RequestOptions().timeout(timeout);
  }

  @NonNull
  @CheckResult
  public static RequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
    // The value is on Bitmap.compress's 0 to 100 quality scale; lossless formats such as PNG
    // ignore it.
    return new RequestOptions().encodeQuality(quality);
  }

  /**
   * Sets the frame time of a video to decode, in microseconds.
   */
  @NonNull
  @CheckResult
  public static RequestOptions frameOf(@IntRange(from = 0) long frameTimeMicros) {
    return new RequestOptions().frame(frameTimeMicros);
  }

  /**
   * The multiplier scales the target size, from 0 to 1.
   */
  @NonNull
  @CheckResult
  public static RequestOptions sizeMultiplierOf(@FloatRange(from = 0f, to = 1f) float value) {
    // The multiplier scales each side of the target, so 0.5 on a 400 by 300 target loads at 200 by
    // 150; Glide rejects values outside 0 to 1 with an IllegalArgumentException.
    return new RequestOptions().sizeMultiplier(value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions formatOf(@NonNull DecodeFormat format) {
    return new RequestOptions().format(format);
  }

  @NonNull
  @CheckResult
  public static RequestOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
    // The strategy decides how the decoded image is scaled relative to the requested size.
    return new RequestOptions().downsample(strategy);
  }

  @NonNull
  @CheckResult
  public static RequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new RequestOptions().encodeFormat(format);
  }

  @NonNull
  @CheckResult
  public static RequestOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
    // Sets one bitmap transformation as a required transform on a new object.
    return new RequestOptions().transform(transformation);
  }

  @NonNull
  @CheckResult
  public static <Y> RequestOptions option(@NonNull Option<Y> option, @NonNull Y value) {
    // The type parameter ties the value's type to the option's, so a mismatch fails at compile
    // time.
    return new RequestOptions().set(option, value);
  }

  @NonNull
  @CheckResult
  public static RequestOptions overrideOf(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
    // overrideOf(300, 200) requests a 300 by 200 result, whatever the target view's own size.
    return new RequestOptions().override(width, height);
  }

  @NonNull
  @CheckResult
  public static RequestOptions errorOf(@Nullable Drawable drawable) {
    return new RequestOptions().error(drawable);
  }

  @NonNull
  @CheckResult
  public static RequestOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
    return new RequestOptions().decode(resourceClass);
  }

  @NonNull
  @CheckResult
  public static RequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
  }

  @NonNull
  @CheckResult
  public static RequestOptions priorityOf(@NonNull Priority priority) {
    return new RequestOptions().priority(priority);
  }

  @NonNull
  @CheckResult
  public static RequestOptions signatureOf(@NonNull Key option) {
    // The key becomes part of the cache keys, so a different key makes later loads of the same
    // model miss the earlier cached results.
    return new RequestOptions().signature(option);
  }

  /**
   * The instance is built on the first call only, and every later call returns that same object,
   * so callers must not expect a fresh instance. The field holds whatever the last call in the
   * chain returned. The other shared accessors follow the same pattern.
   */
  @NonNull
  @CheckResult
  public static RequestOptions noAnimation() {
    if (sharedOptionsI == null) {
      // autoClone locks the object and makes every later mutation act on a clone, so
      // noAnimation().override(100) returns a new object and this cached instance keeps only
      // dontAnimate.
      sharedOptionsI = new RequestOptions().dontAnimate().autoClone();
    }

    return sharedOptionsI;
  }

  @NonNull
  @CheckResult
  public static RequestOptions noTransformation() {
    if (sharedOptionsJ == null) {
      // dontTransform removes all transformations, so images from this preset are left at their
      // decoded shape.
      sharedOptionsJ = new RequestOptions().dontTransform().autoClone();
    }

    return sharedOptionsJ;
  }

  @NonNull
  @CheckResult
  public static RequestOptions fitCenterTransform() {
    if (sharedOptionsK == null) {
      // fitCenter scales the image down or up until it fits inside the target while keeping its
      // aspect ratio.
      sharedOptionsK = new RequestOptions().fitCenter().autoClone();
    }

    return sharedOptionsK;
  }

  @NonNull
  @CheckResult
  public static RequestOptions centerInsideTransform() {
    if (sharedOptionsD == null) {
      // centerInside behaves like fitCenter for large images but never enlarges an image that
      // already fits.
      sharedOptionsD = new RequestOptions().centerInside().autoClone();
    }

    return sharedOptionsD;
  }

  @NonNull
  @CheckResult
  public static RequestOptions centerCropTransform() {
    if (sharedOptionsB == null) {
      // centerCrop scales the image to fill the target and crops what overflows, so a 400 by 200
      // image into 100 by 100 keeps only its middle square.
      sharedOptionsB = new RequestOptions().centerCrop().autoClone();
    }

    return sharedOptionsB;
  }

  @NonNull
  @CheckResult
  public static RequestOptions circleCropTransform() {
    if (sharedOptionsF == null) {
      // circleCrop center crops and then masks the result to a circle.
      sharedOptionsF = new RequestOptions().circleCrop().autoClone();
    }

    return sharedOptionsF;
  }

  @Override
  @CheckResult
  public final RequestOptions clone() {
    // The cast holds because the underlying copy keeps this subclass as its runtime class.
    return (RequestOptions) super.clone();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions optionalCenterCrop() {
    // Unlike centerCrop, the optional form skips resource types that have no matching
    // transformation instead of failing the load.
    return (RequestOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions optionalCenterInside() {
    return (RequestOptions) super.optionalCenterInside();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions optionalCircleCrop() {
    return (RequestOptions) super.optionalCircleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions optionalFitCenter() {
    return (RequestOptions) super.optionalFitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions useAnimationPool(boolean flag) {
    return (RequestOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions decode(@NonNull Class<?> resourceClass) {
    return (RequestOptions) super.decode(resourceClass);
  }

  @NonNull
  @Override
  @CheckResult
  public final <Y> RequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    // The transformation is registered for resourceClass only and applies only to resources of
    // that type.
    return (RequestOptions) super.transform(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public final <Y> RequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
    // The optional form leaves resources of other types unchanged rather than failing the load.
    return (RequestOptions) super.optionalTransform(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // The strategy decides which data, source or decoded, is written to the disk cache.
    return (RequestOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions error(@Nullable Drawable drawable) {
    return (RequestOptions) super.error(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions placeholder(@Nullable Drawable drawable) {
    return (RequestOptions) super.placeholder(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions placeholder(@DrawableRes int resourceId) {
    return (RequestOptions) super.placeholder(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions priority(@NonNull Priority priority) {
    return (RequestOptions) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions fallback(@Nullable Drawable drawable) {
    return (RequestOptions) super.fallback(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions centerInside() {
    return (RequestOptions) super.centerInside();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions error(@DrawableRes int resourceId) {
    // The resource id is shown when the load fails; placeholders and fallbacks have separate
    // setters.
    return (RequestOptions) super.error(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions theme(@Nullable Resources.Theme theme) {
    // The theme is used to resolve the placeholder, error and fallback resource ids.
    return (RequestOptions) super.theme(theme);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions disallowHardwareConfig() {
    // Keeps decoded bitmaps out of the hardware config, which is needed when pixels are read or
    // drawn on a software canvas.
    return (RequestOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions override(int sizeInPx) {
    // A single size sets both width and height, as in overrideOf.
    return (RequestOptions) super.override(sizeInPx);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions override(int width, int height) {
    // Width and height are in pixels and replace the target's own measured size.
    return (RequestOptions) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions timeout(@IntRange(from = 0) int timeoutMs) {
    return (RequestOptions) super.timeout(timeoutMs);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions fitCenter() {
    return (RequestOptions) super.fitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
    return (RequestOptions) super.encodeQuality(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions frame(@IntRange(from = 0) long milliseconds) {
    return (RequestOptions) super.frame(milliseconds);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions sizeMultiplier(@FloatRange(from = 0f, to = 1f) float value) {
    return (RequestOptions) super.sizeMultiplier(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions format(@NonNull DecodeFormat format) {
    return (RequestOptions) super.format(format);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (RequestOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions signature(@NonNull Key option) {
    return (RequestOptions) super.signature(option);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions dontAnimate() {
    return (RequestOptions) super.dontAnimate();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat value) {
    return (RequestOptions) super.encodeFormat(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions onlyRetrieveFromCache(boolean flag) {
    // With true, a load whose data is in no cache fails instead of fetching the source.
    return (RequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @SafeVarargs
  @Override
  @CheckResult
  public final RequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Transformations run in the order given, each taking the previous one's output.
    return (RequestOptions) super.transforms(transformations);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (RequestOptions) super.optionalTransform(transformation);
  }

  @NonNull
  @Override
  public final RequestOptions autoClone() {
    // Carries no @CheckResult since it locks and flags this same object, so ignoring the returned
    // value loses nothing.
    return (RequestOptions) super.autoClone();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions centerCrop() {
    return (RequestOptions) super.centerCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (RequestOptions) super.transform(transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions skipMemoryCache(boolean flag) {
    return (RequestOptions) super.skipMemoryCache(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions dontTransform() {
    return (RequestOptions) super.dontTransform();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions circleCrop() {
    return (RequestOptions) super.circleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions fallback(@DrawableRes int value) {
    return (RequestOptions) super.fallback(value);
  }

  @NonNull
  @Override
  @CheckResult
  public final <Y> RequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (RequestOptions) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (RequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @NonNull
  @Override
  public final RequestOptions lock() {
    super.lock();
    // The base method locks this object in place, so returning this skips the cast used elsewhere.
    return this;
  }

  @NonNull
  @Override
  @CheckResult
  public final RequestOptions apply(@NonNull com.bumptech.glide.request.RequestOptions data) {
    // Copies the options set on data onto this object, or onto a clone if auto-clone is on; taking
    // the base type lets plain Glide options be merged in.
    return (RequestOptions) super.apply(data);
  }
}
