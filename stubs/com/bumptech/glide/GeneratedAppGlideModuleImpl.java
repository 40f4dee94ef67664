package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.mi.earing.CustomRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Stands in for the class Glide 4.8.0's annotation processor (com.github.bumptech.glide:compiler)
 * generates for the app: Glide looks it up by this name when it starts and builds every request
 * manager through its factory, so Glide.with(..) hands out the app's CustomRequestManager, which
 * GlideUtils casts to. No modules are excluded and none are registered.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new CustomRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
