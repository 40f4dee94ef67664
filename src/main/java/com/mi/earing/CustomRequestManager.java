/*
 * Narrows a Glide RequestManager so that the overridden request-starting methods hand back a
 * TypedRequestBuilder, which lets callers chain the package's option setters without casts. The
 * as(Class) override is the only place this class builds a builder itself. Every other load, as*
 * and download override calls the superclass and casts what it returns, so those casts hold only
 * while the superclass gets its builders through as(Class). Default options set on the manager are
 * stored as the package's RequestOptions type, the type the builders' setters test for.
 */
package com.mi.earing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.mi.earing.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Instances come only from the single four-argument constructor, which passes everything to the
 * Glide superclass unchanged.
 */
public class CustomRequestManager extends RequestManager{

    public CustomRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable String string) {
        // The cast succeeds only if the superclass routes a String load through
        // as(Drawable.class), which here yields a TypedRequestBuilder; a builder made any other
        // way would throw ClassCastException on this line.
        return (TypedRequestBuilder<Drawable>) super.load(string);
    }


    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (TypedRequestBuilder<Drawable>) super.load(drawable);
    }


    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Bitmap> asBitmap() {
        // Same cast pattern as the load overloads, with Bitmap as the resource type; the
        // configured builder the superclass hands back must still be the one made by as(Class).
        return (TypedRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<GifDrawable> asGif() {
        return (TypedRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> asDrawable() {
        return (TypedRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<File> asFile() {
        return (TypedRequestBuilder<File>) super.asFile();
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<File> downloadOnly() {
        // Returns a File builder; the cast needs the superclass to create it through
        // as(File.class) as well.
        return (TypedRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<File> download(@Nullable Object model) {
        return (TypedRequestBuilder<File>) super.download(model);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (TypedRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> TypedRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Constructs the subtype directly from this manager's glide and context fields, so each
        // casting override above relies on this line producing a TypedRequestBuilder.
        return new TypedRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (TypedRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    @Deprecated
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable URL url) {
        // Deprecated like the superclass overload, but it still narrows the return type so callers
        // keep the typed setters.
        return (TypedRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (TypedRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable File file) {
        return (TypedRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public TypedRequestBuilder<Drawable> load(@Nullable Object model) {
        return (TypedRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    public CustomRequestManager applyDefaultRequestOptions(
            @NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        super.applyDefaultRequestOptions(requestOptions);
        // The superclass result is dropped and this is returned, so chained calls on the manager
        // keep the CustomRequestManager type.
        return this;
    }

    @Override
    @NonNull
    public CustomRequestManager setDefaultRequestOptions(
            @NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        super.setDefaultRequestOptions(requestOptions);
        // Returns this for the same chaining reason as applyDefaultRequestOptions.
        return this;
    }

    // Options that are not already RequestOptions are copied into new RequestOptions.
    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions toSet) {
        // Options that are already RequestOptions are passed on without another copy.
        if (toSet instanceof RequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Other options are wrapped, so the manager's stored defaults carry the
            // RequestOptions type. That type is the one the TypedRequestBuilder setters test
            // for before choosing their in-place branch.
            super.setRequestOptions(new RequestOptions().apply(toSet));
        }
    }
}
