/*
 * Static helpers that forward to Glide: cache directory lookup, access to the Glide singleton, its
 * setup or teardown, and request managers for a context, activity, fragment or view. Each
 * request-manager getter casts the result of Glide.with to CustomRequestManager, so every one of
 * these calls depends on Glide handing back that type.
 */
package com.mi.earing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;

public final class GlideUtils {
    private GlideUtils() {
    }

    @Nullable
    public static File getPhotoCacheDirByName(@NonNull Context context, @NonNull String name) {
        // name selects a subdirectory of Glide's cache location. The result may be null, so
        // callers must check it before use.
        return com.bumptech.glide.Glide.getPhotoCacheDir(context, name);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return com.bumptech.glide.Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static CustomRequestManager getRetriever(@NonNull Context context) {
        // Accepts any Context, unlike the typed overloads below. The cast throws
        // ClassCastException if Glide returns a RequestManager that is not a CustomRequestManager.
        return (CustomRequestManager) com.bumptech.glide.Glide.with(context);
    }

    @NonNull
    public static com.bumptech.glide.Glide getGlide(@NonNull Context context) {
        // Returns the single process-wide Glide instance, which Glide builds on first use.
        return com.bumptech.glide.Glide.get(context);
    }

    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void setGlide(com.bumptech.glide.Glide glide) {
        // Installs an already built instance as the singleton. It is marked deprecated; initGlide
        // builds the instance from a builder instead.
        com.bumptech.glide.Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        // Pairs with tearDownGlide: init installs a singleton built from the builder, and teardown
        // clears it so that the next access starts again.
        com.bumptech.glide.Glide.init(context, builder);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDownGlide() {
        com.bumptech.glide.Glide.tearDown();
    }

    @NonNull
    public static CustomRequestManager getRequestManager(@NonNull Activity activity) {
        return (CustomRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    @NonNull
    public static CustomRequestManager getRequestManager(@NonNull FragmentActivity activity) {
        return (CustomRequestManager) com.bumptech.glide.Glide.with(activity);
    }

    @NonNull
    public static CustomRequestManager getRequestManager(@NonNull Fragment fragment) {
        return (CustomRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static CustomRequestManager getRequestManager(@NonNull android.app.Fragment fragment) {
        // Takes the framework android.app.Fragment rather than the support Fragment accepted by
        // the overload above.
        return (CustomRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    @NonNull
    public static CustomRequestManager getRequestManager(@NonNull View view) {
        return (CustomRequestManager) com.bumptech.glide.Glide.with(view);
    }
}
