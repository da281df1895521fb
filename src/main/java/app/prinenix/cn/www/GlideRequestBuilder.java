/*
 * Extends Glide's RequestBuilder so that chained calls keep returning GlideRequestBuilder instead
 * of the base builder type. The load, apply, listener, thumbnail and clone overloads call the base
 * method and cast the result. Each cast succeeds only if the base call returns this builder, or a
 * copy of its runtime class. override, placeholder and error instead rewrite requestOptions,
 * making sure it holds a GlideRequestOptions before adding their value.
 */
package app.prinenix.cn.www;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

@SuppressWarnings("unused")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so callers get builders from GlideRequestManager.as rather than
     * constructing them.
     */
    GlideRequestBuilder(
            Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }



    /**
     * The builder's options live in requestOptions. If they are already the typed class, the call
     * chains on them. Otherwise the existing options are applied onto a fresh GlideRequestOptions
     * first, so earlier settings survive and only the size is added.
     */
    public GlideRequestBuilder<TranscodeType> override(int size) {
        // Tests the object returned by getMutableOptions, but the else branch copies from the
        // requestOptions field. The result of either branch is stored back into requestOptions, so
        // the new size becomes the builder's options.
        if(getMutableOptions() instanceof  GlideRequestOptions){
            requestOptions = ((GlideRequestOptions) getMutableOptions())
                    .override(size);
        }
        else{
            requestOptions =  new GlideRequestOptions()
                    .apply(requestOptions)
                    .override(size);
        }

        // Returns this builder, not a copy, so later calls in the chain edit the same request.
        return this;
    }

    /**
     * Same two-branch pattern as override, adding the placeholder drawable id instead of a size.
     */
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if(getMutableOptions() instanceof  GlideRequestOptions){
            requestOptions = ((GlideRequestOptions) getMutableOptions())
                    .placeholder(resourceId);
        }else {

            requestOptions =  new GlideRequestOptions()
                    .apply(requestOptions)
                    .placeholder(resourceId);
        }


        return this;
    }

    /**
     * Same two-branch pattern again, setting the drawable shown when the load fails.
     */
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    /**
     * Merges the given options through the base class; the cast keeps the chain typed for the
     * calls above.
     */
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }


    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
    }
    public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }



    /**
     * Each load overload only narrows the return type. The model still goes through the base
     * builder.
     */
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }



    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * The cast holds because the copy keeps this runtime class.
     */
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

}
