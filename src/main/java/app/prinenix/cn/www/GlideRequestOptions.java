package app.prinenix.cn.www;

import android.graphics.Bitmap;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.l;

/**
 * Request options whose chained calls return this type instead of the base options type.
 */
@SuppressWarnings("unused")
public final class GlideRequestOptions extends com.bumptech.glide.f.e_2 implements Cloneable {

    /**
     * Each single-letter override forwards to the typed method below, and each typed method calls
     * super, never this. If a typed method called the override instead, the pair would recurse
     * until the stack overflows.
     */
    @Override
    public com.bumptech.glide.f.e_2 b(float value) {
        return sizeMultiplier(value);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(int width, int height) {
        return override(width, height);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(com.bumptech.glide.f.e_2 options) {
        return apply(options);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(i_2 priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(com.bumptech.glide.load.b.i_2 strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(k strategy) {
        return downsample(strategy);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(g_2 value) {
        return transform(value);
    }

    /**
     * The raw Object value is handed to the generic set, so no type check between option and value
     * happens on this path.
     */
    @Override
    public com.bumptech.glide.f.e_2 b(h_2 option, Object value) {
        return set(option, value);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(l transformation) {
        return transform(transformation);
    }

    @Override
    public com.bumptech.glide.f.e_2 b(Class clazz) {
        return resourceClass(clazz);
    }

    @Override
    public com.bumptech.glide.f.e_2 c(int value) {
        return placeholder(value);
    }

    @Override
    public com.bumptech.glide.f.e_2 c(boolean value) {
        return useCache(value);
    }

    @Override
    public com.bumptech.glide.f.e_2 d(int value) {
        return override(value);
    }

    @Override
    public com.bumptech.glide.f.e_2 d(boolean value) {
        return skipMemoryCache(value);
    }

    @Override
    public com.bumptech.glide.f.e_2 h() {
        return optionalFitCenter();
    }

    @Override
    public com.bumptech.glide.f.e_2 i() {
        return optionalCenterCrop();
    }

    @Override
    public com.bumptech.glide.f.e_2 j() {
        return centerCrop();
    }

    @Override
    public com.bumptech.glide.f.e_2 k() {
        return centerInside();
    }

    @Override
    public com.bumptech.glide.f.e_2 l() {
        return fitCenter();
    }

    @Override
    public com.bumptech.glide.f.e_2 m() {
        return dontTransform();
    }

    @Override
    public com.bumptech.glide.f.e_2 n() {
        return copy();
    }

    /**
     * Every typed method casts what super returns. The cast throws ClassCastException if the base
     * ever hands back an options object that is not a GlideRequestOptions.
     */
    public final GlideRequestOptions sizeMultiplier(float value) {
        return (GlideRequestOptions) super.b(value);
    }

    public final GlideRequestOptions skipMemoryCache(boolean value) {
        return (GlideRequestOptions) super.d(value);
    }

    public final GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.b.i_2 strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions priority(i_2 value) {
        return (GlideRequestOptions) super.b(value);
    }

    /**
     * The single-int override and the width/height override at 151 go to different base methods, d
     * and b, so they are not interchangeable.
     */
    public final GlideRequestOptions override(int value) {
        return (GlideRequestOptions) super.d(value);
    }

    public final GlideRequestOptions placeholder(int value) {
        return (GlideRequestOptions) super.c(value);
    }

    public final GlideRequestOptions useCache(boolean value) {
        return (GlideRequestOptions) super.c(value);
    }

    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    public final GlideRequestOptions transform(g_2 value) {
        return (GlideRequestOptions) super.b(value);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.n();
    }

    /**
     * The type parameter ties the value to the option's type at compile time, which the raw
     * override at 53 cannot do.
     */
    public final <T> GlideRequestOptions set(h_2<T> option, T value) {
        return (GlideRequestOptions) super.b(option, value);
    }

    public final GlideRequestOptions resourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    public final GlideRequestOptions downsample(k strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.m();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.l();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.k();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.j();
    }

    /**
     * This overload takes a Bitmap transformation of type l, and the one at 155 takes a g_2. Which
     * one is chosen depends on the static type of the argument.
     */
    public final GlideRequestOptions transform(l<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public final GlideRequestOptions apply(com.bumptech.glide.f.e_2 options) {
        return (GlideRequestOptions) super.b(options);
    }

    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.i();
    }

    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.h();
    }


    /**
     * Clone goes through n() and so through copy(), never Object.clone, so it never actually
     * throws CloneNotSupportedException and returns this class.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return n();
    }


}
