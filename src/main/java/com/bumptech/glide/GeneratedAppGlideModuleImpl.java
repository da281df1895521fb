/*
 * Hands each of Glide's setup hooks to one shared MyAppGlideModule instance, so options,
 * components and the manifest-parsing answer all come from that module. It also gives Glide a
 * request-manager factory, and every request manager that factory builds is a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import app.prinenix.cn.www.GlideRequestManager;
import app.prinenix.cn.www.MyAppGlideModule;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor generates for MyAppGlideModule
 * (Glide loads it by this name): Glide hands out GlideRequestManager, which GlideUtils casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module is excluded from Glide's setup.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide builds request managers through this factory, so the subclass is what every load
        // through Glide returns.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                    RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
