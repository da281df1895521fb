package app.prinenix.cn.www;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request builder whose chain methods return GlideRequestBuilder, so the typed options helpers
 * below stay reachable mid-chain.
 */
@SuppressWarnings("unused")
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    /**
     * As in the options class, overrides forward to typed methods that call super. Keep that
     * direction to avoid infinite recursion.
     */
    @Override
    public k b() {
        return copy();
    }

    @Override
    public k b(Uri uri) {
        return load(uri);
    }

    @Override
    public k b(com.bumptech.glide.f.e_2 options) {
        return apply(options);
    }

    @Override
    public k b(k thumbnailRequest) {
        return thumbnail(thumbnailRequest);
    }

    @Override
    public k b(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public k b(Object model) {
        return load(model);
    }

    @Override
    public k b(String string) {
        return load(string);
    }

    @Override
    public k c(com.bumptech.glide.f.d_2 requestListener) {
        return addListener(requestListener);
    }

    @Override
    public k d(com.bumptech.glide.f.d_2 requestListener) {
        return listener(requestListener);
    }

    GlideRequestBuilder(
            com.bumptech.glide.e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }



    /**
     * The builder's options live in field b. If they are already the typed class, the call chains
     * on them. Otherwise the existing b is applied onto a fresh GlideRequestOptions first, so
     * earlier settings survive and only the size is added.
     */
    public GlideRequestBuilder<TranscodeType> override(int size) {
        if(c() instanceof  GlideRequestOptions){
            b = ((GlideRequestOptions) c())
                    .override(size);
        }
        else{
            b =  new GlideRequestOptions()
                    .apply(b)
                    .override(size);
        }

        // This returns this builder, not a copy, so the change is visible to anyone else holding
        // this builder.
        return this;
    }

    /**
     * Same wrap-or-chain rule as override: earlier options are kept when converting to the typed
     * class.
     */
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if(c() instanceof  GlideRequestOptions){
            b = ((GlideRequestOptions) c())
                    .placeholder(resourceId);
        }else {

            b =  new GlideRequestOptions()
                    .apply(b)
                    .placeholder(resourceId);
        }


        return this;
    }

    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.f.e_2 options) {
        return (GlideRequestBuilder<TranscodeType>) super.b(options);
    }
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.f.d_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.d(listener);
    }


    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.f.d_2<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.c(listener);
    }
    public GlideRequestBuilder<TranscodeType> thumbnail(k<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.b(thumbnailRequest);
    }



    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.b(model);
    }



    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.b(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.b(uri);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.b(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * Delegates to copy(), so clone yields a GlideRequestBuilder and never throws.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
}
