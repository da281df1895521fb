package app.prinenix.cn.www;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.c.h_2;
import com.bumptech.glide.c.m;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request manager whose load and as calls return GlideRequestBuilder instead of the base builder
 * type.
 */
@SuppressWarnings("unused")

public class GlideRequestManager extends l {
    @Override
    public k b(Uri uri) {
        return load(uri);
    }

    @Override
    public k b(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public k b(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public k b(String string) {
        return load(string);
    }

    @Override
    public k c() {
        return asDrawable();
    }

    @Override
    public k d() {
        return asBitmap();
    }

    public GlideRequestManager(com.bumptech.glide.e_2 glide, h_2 lifecycle,
                               m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the builder directly, passing the base fields a and b as the constructor's glide and
     * context arguments.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * These casts throw ClassCastException unless the base call returns a GlideRequestBuilder.
     */
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.d();
    }


    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.c();
    }
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.b(string);
    }

    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.b(uri);
    }

    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.b(resourceId);
    }



    /**
     * Whatever options are stored here are always of the typed class. Any other options object is
     * copied onto a new GlideRequestOptions first, so later casts to that class hold.
     */
    @Override
    protected void a(com.bumptech.glide.f.e_2 toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new GlideRequestOptions().apply(toSet));
        }
    }


}
