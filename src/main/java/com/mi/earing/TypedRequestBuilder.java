package com.mi.earing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.mi.earing.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Option setters update the current options in place when they are already
 * {@link AppRequestOptions}; otherwise the existing options are copied into new ones first.
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    /**
     * Copies another builder's state under a new transcode class. getDownloadOnlyRequest uses this
     * to turn the current builder into one that yields File.
     */
    TypedRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Used by CustomRequestManager.as(), the only place in that class that constructs this type.
     */
    TypedRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Frame time is in microseconds and must be zero or more. The range annotation is only a lint
     * check, so a negative value still reaches withFrameTime unchanged.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        // The setter's result is assigned back to requestOptions because the setter may return a
        // different object than it was called on. Dropping the assignment would leave the
        // builder's options unchanged in that case. Every option setter below follows the same
        // shape.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withFrameTime(frameTimeMicros);
        } else {
            // This branch wraps the requestOptions field, not the value from getMutableOptions().
            // The new AppRequestOptions starts from whatever the builder already held, and the
            // single setting is applied on top.
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withFrameTime(frameTimeMicros);
        }
        // Returns this even though the method is marked @CheckResult. The builder itself has
        // changed, whether or not the caller uses the result.
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> disableCache(boolean flag) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withFlag(flag);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withFlag(flag);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> fallbackResource(@DrawableRes int fallbackResourceId) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withFallbackResource(fallbackResourceId);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withFallbackResource(fallbackResourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> useAnimationPool() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withDefaults();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withDefaults();
        }
        return this;
    }

    /**
     * There is no range annotation here, so any int, including zero or a negative value, reaches
     * withSizeValue.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withSizeValue(width, height);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withSizeValue(width, height);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // This cast holds only while super.load returns this builder. If the superclass returned
        // any other RequestBuilder, the cast would throw ClassCastException.
        return (TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withDiskCacheStrategyValue(strategy);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withDiskCacheStrategyValue(strategy);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withUseAnimationPool(skip);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withUseAnimationPool(skip);
        }
        return this;
    }

    /**
     * The timeout is in milliseconds and must be zero or more. Only lint checks this.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> timeout(@IntRange(from = 0) int timeoutMs) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withTimeoutValue(timeoutMs);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withTimeoutValue(timeoutMs);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withPlaceholderDrawable(drawable);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withPlaceholderDrawable(drawable);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withAnimationFlag(flag);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withAnimationFlag(flag);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> skipCache(boolean skip) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withFlagValue(skip);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withFlagValue(skip);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> overrideSize(int size) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withOverrideSize(size);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withOverrideSize(size);
        }
        return this;
    }

    /**
     * Quality must be between 0 and 100 inclusive, for example 90. The annotation is a lint check,
     * not a runtime bound, so out-of-range values pass through.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withEncodeQuality(quality);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withEncodeQuality(quality);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).disableCache();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).disableCache();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withBitmapTransformation(transformation);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withBitmapTransformation(transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalTransformBitmap(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withOptionalBitmapTransformation(transformation);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withOptionalBitmapTransformation(transformation);
        }
        return this;
    }

    /**
     * The shared type parameter T ties the class to its transformation. For example, Bitmap.class
     * can only be paired with a Transformation<Bitmap>, and a mismatch fails at compile time.
     */
    @NonNull
    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> addTransformation(@NonNull Class<T> value, @NonNull Transformation<T> transformationOption) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withAddedTransformation(value, transformationOption);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withAddedTransformation(value, transformationOption);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> b(@Nullable RequestListener<TranscodeType> requestListener) {
        // Unlike the a(RequestListener) overload, this returns the superclass result cast back. It
        // therefore depends on super.b returning this builder.
        return (TypedRequestBuilder<TranscodeType>) super.b(requestListener);
    }

    @Override
    @NonNull
    public TypedRequestBuilder<TranscodeType> a(@Nullable RequestBuilder<TranscodeType> otherRequest) {
        // The superclass return value is dropped and this is returned, so chaining keeps the
        // subclass type whatever the superclass returns.
        super.a(otherRequest);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    protected TypedRequestBuilder<File> getDownloadOnlyRequest() {
        // Builds a separate File builder from this builder's state, then applies
        // DOWNLOAD_ONLY_OPTIONS to it. The apply called here is the override below, which already
        // returns TypedRequestBuilder, so no cast is needed.
        return new TypedRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> diskCache() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).circleCropOptions();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).circleCropOptions();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withPriorityOption(priority);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withPriorityOption(priority);
        }
        return this;
    }

    @Override
    @CheckResult
    public TypedRequestBuilder<TranscodeType> clone() {
        // The cast relies on the superclass clone keeping the runtime class, as Object.clone does.
        // The clone is a new builder, whereas the option setters change this one.
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).skipMemoryCache();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).skipMemoryCache();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withAlphaValue(sizeMultiplier);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withAlphaValue(sizeMultiplier);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable String string) {
        // Returns this rather than the superclass result, unlike the byte[], Drawable, Integer and
        // Bitmap overloads, which cast it. The two styles give the same builder only while the
        // superclass returns this.
        super.load(string);
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).onlyRetrieveFromCache();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).onlyRetrieveFromCache();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalFitCenter() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).centerCropOptions();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).centerCropOptions();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> placeholderResource(@DrawableRes int drawableResourceId) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withPlaceholderResource(drawableResourceId);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withPlaceholderResource(drawableResourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).fitCenterOptions();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).fitCenterOptions();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).centerCropTransform();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).centerCropTransform();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalCenterCrop() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).optionalCenterCropTransform();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).optionalCenterCropTransform();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).centerInsideTransform();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).centerInsideTransform();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).circleCropTransform();
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).circleCropTransform();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> errorResource(@DrawableRes int drawableResourceId) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withErrorResource(drawableResourceId);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withErrorResource(drawableResourceId);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (TypedRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withDownsampleOption(downsampleStrategy);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withDownsampleOption(downsampleStrategy);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> b(@Nullable RequestBuilder<TranscodeType> otherRequest) {
        super.b(otherRequest);
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withFallbackDrawable(drawable);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withFallbackDrawable(drawable);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withErrorDrawable(drawable);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withErrorDrawable(drawable);
        }
        return this;
    }

    /**
     * Calling this with no arguments passes a zero-length array, not null, to withTransformations.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withTransformations(transformations);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withTransformations(transformations);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withTheme(theme);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withTheme(theme);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withSignature(key);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withSignature(key);
        }
        return this;
    }

    /**
     * The option and its value share the type T, so a value of the wrong type is rejected at
     * compile time. Both arguments are marked non-null.
     */
    @NonNull
    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> set(@NonNull Option<T> option, @NonNull T paramT) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withOption(option, paramT);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withOption(option, paramT);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> decodeClass(@NonNull Class<?> resourceClass) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withResourceClass(resourceClass);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withResourceClass(resourceClass);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withEncodeFormat(format);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withEncodeFormat(format);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> decode(@NonNull DecodeFormat format) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withDecodeOption(format);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withDecodeOption(format);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        super.load(uri);
        return this;
    }

    @Override
    @Deprecated
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable URL url) {
        super.load(url);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (TypedRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> setTransformation(@NonNull Class<T> value, @NonNull Transformation<T> transformationOption) {
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).withTransformation(value, transformationOption);
        } else {
            requestOptions = new AppRequestOptions().withBaseOptions(requestOptions).withTransformation(value, transformationOption);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable File file) {
        super.load(file);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // The parameter shadows the requestOptions field, so super.apply receives the argument,
        // not the builder's current options. Its type is com.mi.earing.RequestOptions, as
        // imported.
        super.apply(requestOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> a(@Nullable RequestListener<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @SafeVarargs
    @Override
    @NonNull
    @CheckResult
    public final TypedRequestBuilder<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // A null or empty thumbnails array is handed to the superclass as is. The cast back holds
        // only while super.thumbnail returns this builder.
        return (TypedRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // No range annotation is given here, so the multiplier reaches the superclass unchecked.
        super.thumbnail(sizeMultiplier);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Catches any model type that has no more specific overload. It returns this, so the
        // subclass type survives the call.
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (TypedRequestBuilder<TranscodeType>) super.load(bitmap);
    }
}
