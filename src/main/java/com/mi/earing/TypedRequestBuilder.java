/*
 * Extends Glide's RequestBuilder so that each overridden method returns TypedRequestBuilder, which
 * keeps fluent chains typed. Most methods are option setters that share one pattern. Each reads
 * getMutableOptions(), and if that is the package's RequestOptions, calls the same-named setter on
 * it and stores the result in the inherited requestOptions field. Otherwise it copies the
 * requestOptions field into a new RequestOptions, applies the setter and stores that. Load,
 * listener, thumbnail, error and transition overrides call the superclass and either return this
 * or cast its result.
 */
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
 * {@link RequestOptions}; otherwise the existing options are copied into new ones first.
 */
public class TypedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    /**
     * Copy constructor taking the new transcode class and an existing builder to start from;
     * getDownloadOnlyRequest uses it to turn this builder into a File builder.
     */
    TypedRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Used by CustomRequestManager.as(Class), which passes its own glide, manager and context, so
     * builders from that method are of this type.
     */
    TypedRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Frame time is in microseconds and must be zero or more. The range annotation is only a lint
     * check, so a negative value still reaches frame unchanged.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        if (getMutableOptions() instanceof RequestOptions) {
            // The setter's return value is assigned back to the field rather than relying on
            // mutation alone, so the field holds whatever object frame hands back.
            requestOptions = ((RequestOptions) getMutableOptions()).frame(frameTimeMicros);
        } else {
            // This branch wraps the requestOptions field, not the value from getMutableOptions().
            // The new RequestOptions starts from whatever the builder already held, and the
            // single setting is applied on top.
            requestOptions = new RequestOptions().apply(requestOptions).frame(frameTimeMicros);
        }
        // Returning this instead of a copy means the caller's own builder has changed, even though
        // the method carries @CheckResult.
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Same two-branch pattern as frame; only the setter name and argument differ, so a change
        // to the pattern has to be made in every setter.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(flag);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(flag);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> fallback(@DrawableRes int fallbackResourceId) {
        // fallback has two overloads, a resource id here and a Drawable further down; both use the
        // same branch test and store into the same field.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).fallback(fallbackResourceId);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).fallback(fallbackResourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> disallowHardwareConfig() {
        // Takes no argument, so the else branch differs from the in-place one only by the copy it
        // makes first.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).disallowHardwareConfig();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).disallowHardwareConfig();
        }
        return this;
    }

    /**
     * There is no range annotation here, so any int, including zero or a negative value, reaches
     * override.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        // The cast assumes super.load(byte[]) returns this builder; the String, Uri, URL, File and
        // Object overloads return this explicitly instead and do not depend on that.
        return (TypedRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // strategy is marked non-null but is not checked here, so a null value reaches
        // diskCacheStrategy in either branch.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).skipMemoryCache(skip);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> timeout(@IntRange(from = 0) int timeoutMs) {
        // As with frame, the from = 0 range is only a lint hint, so a negative timeoutMs is passed
        // on unchanged.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).timeout(timeoutMs);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).timeout(timeoutMs);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // A null drawable is allowed by the annotation and forwarded as is; the resource-id
        // overload further down writes into the same options.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).onlyRetrieveFromCache(flag);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).onlyRetrieveFromCache(flag);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> useAnimationPool(boolean skip) {
        // The parameter named skip is passed unchanged to useAnimationPool; no inversion happens
        // here.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).useAnimationPool(skip);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).useAnimationPool(skip);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> override(int size) {
        // Single-size form of override; like the two-argument form, the value is not range-checked
        // before it reaches the options.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).override(size);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).override(size);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The 0 to 100 range is a lint annotation only, so a value such as 150 or -1 reaches
        // encodeQuality unchanged.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).encodeQuality(quality);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).encodeQuality(quality);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).dontTransform();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // transform and optionalTransform each come in a Bitmap-only form and a Class-keyed form;
        // the Class-keyed ones pass the class and transformation together.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).optionalTransform(transformation);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).optionalTransform(transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> optionalTransform(@NonNull Class<T> value, @NonNull Transformation<T> transformationOption) {
        // T ties the resource class to the transformation's type at compile time, so a
        // Transformation<Bitmap> cannot be paired with a different class here.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).optionalTransform(value, transformationOption);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).optionalTransform(value, transformationOption);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Unlike the addListener(RequestListener) overload, this returns the superclass result cast
        // back. It therefore depends on super.listener returning this builder.
        return (TypedRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @NonNull
    public TypedRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> otherRequest) {
        // The error builder is passed on as given, including null, and the superclass result is
        // ignored in favour of this.
        super.error(otherRequest);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    protected TypedRequestBuilder<File> getDownloadOnlyRequest() {
        // The chained apply is this class's override, which returns the new builder, so the method
        // yields a TypedRequestBuilder<File> without a cast.
        return new TypedRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalCircleCrop() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).optionalCircleCrop();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).priority(priority);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    @Override
    @CheckResult
    public TypedRequestBuilder<TranscodeType> clone() {
        // The cast holds as long as the superclass clone keeps the runtime class, as Object.clone
        // does.
        return (TypedRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 range is a lint annotation only; for example 1.5 or -0.5 would still
        // reach sizeMultiplier unchanged.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).sizeMultiplier(sizeMultiplier);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable String string) {
        // Returns this rather than casting the superclass result, so it keeps working whatever
        // type super.load declares.
        super.load(string);
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalFitCenter() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).optionalFitCenter();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> placeholder(@DrawableRes int drawableResourceId) {
        // Resource-id overload of placeholder; it stores into the same options field as the
        // Drawable overload above.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).placeholder(drawableResourceId);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).placeholder(drawableResourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalCenterInside() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).optionalCenterInside();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> centerCrop() {
        // centerCrop, centerInside, circleCrop and fitCenter sit next to optional counterparts;
        // this builder forwards both kinds the same way and leaves the difference to the options
        // class.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> optionalCenterCrop() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).optionalCenterCrop();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).centerInside();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> error(@DrawableRes int drawableResourceId) {
        // error has resource-id and Drawable overloads that go through the options, while
        // error(RequestBuilder) above goes to the superclass instead.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).error(drawableResourceId);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).error(drawableResourceId);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        // Like load(byte[]), this casts the superclass result instead of returning this.
        return (TypedRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).downsample(downsampleStrategy);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).downsample(downsampleStrategy);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> otherRequest) {
        // The thumbnail builder is handed to the superclass as given, and this is returned so the
        // chain keeps the subtype.
        super.thumbnail(otherRequest);
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).fallback(drawable);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).fallback(drawable);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).error(drawable);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    /**
     * Calling this with no arguments passes a zero-length array, not null, to transforms.
     */
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).transforms(transformations);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).transforms(transformations);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // A null theme is permitted and forwarded in both branches.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).theme(theme);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).signature(key);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).signature(key);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public <T> TypedRequestBuilder<TranscodeType> set(@NonNull Option<T> option, @NonNull T paramT) {
        // The generic T makes the value's type match the Option's at compile time; a null paramT
        // is not checked here.
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).set(option, paramT);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).set(option, paramT);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).decode(resourceClass);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).decode(resourceClass);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).encodeFormat(format);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).encodeFormat(format);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).format(format);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).format(format);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        // Returns this after the superclass load, the same way as the String and File overloads.
        super.load(uri);
        return this;
    }

    @Override
    @Deprecated
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable URL url) {
        // Deprecated like its superclass, but it still returns this so chains keep the typed
        // setters.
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
    public <T> TypedRequestBuilder<TranscodeType> transform(@NonNull Class<T> value, @NonNull Transformation<T> transformationOption) {
        // Class-keyed counterpart of transform(Transformation<Bitmap>), in the same shape as
        // optionalTransform(Class, Transformation).
        if (getMutableOptions() instanceof RequestOptions) {
            requestOptions = ((RequestOptions) getMutableOptions()).transform(value, transformationOption);
        } else {
            requestOptions = new RequestOptions().apply(requestOptions).transform(value, transformationOption);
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
    public TypedRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // The parameter shadows the requestOptions field, so super.apply receives the argument,
        // not the builder's current options.
        super.apply(requestOptions);
        // Returning this, not the superclass result, keeps the subtype; getDownloadOnlyRequest
        // relies on this to avoid a cast.
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The wildcard ? super TranscodeType lets transition options written for a supertype of
        // the resource be reused; the superclass result is dropped.
        super.transition(transitionOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Unlike listener above, this returns this directly instead of casting the superclass
        // result.
        super.addListener(requestListener);
        return this;
    }

    @SafeVarargs
    @Override
    @NonNull
    @CheckResult
    public final TypedRequestBuilder<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... thumbnails) {
        // The cast again assumes super.thumbnail returns this builder for the varargs form.
        return (TypedRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // No range is checked at this level before the multiplier is passed on.
        super.thumbnail(sizeMultiplier);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The Object overload accepts any model type, including null, and returns this explicitly
        // like the String overload.
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        // Casts the superclass result, as the byte[], Drawable and Integer overloads do.
        return (TypedRequestBuilder<TranscodeType>) super.load(bitmap);
    }
}
