package me.dt.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import me.dt.imageloader.transformation.RoundedCornerTransformation
import java.io.File

/**
 * The app's image loader, over Glide. The source may be a URL or path, a File, a Uri or a drawable
 * resource id.
 */
object ImageLoader {

    fun loadImage(context: Context, source: Any?, view: ImageView, options: ImageLoadOptions?) {
        apply(Glide.with(context).load(source), options).into(view)
    }

    /**
     * Loads the image as a Drawable and hands it to callback instead of a view.
     */
    fun loadImageAsDrawable(context: Context, source: Any?, callback: LoadResultCallback<Drawable>?, options: ImageLoadOptions?) {
        apply(Glide.with(context).asDrawable().load(source), options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    callback?.onLoadFailed(e)
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    callback?.onLoadSuccess(resource)
                    return false
                }
            })
            .submit()
    }

    /**
     * Downloads the image into Glide's cache and returns its file. Blocks: call it off the main thread.
     */
    fun downloadImage(context: Context, url: String?): File? {
        return Glide.with(context).downloadOnly().load(url).submit().get()
    }

    private fun <T> apply(request: RequestBuilder<T>, options: ImageLoadOptions?): RequestBuilder<T> {
        if (options == null) {
            return request
        }
        var builder = request
        if (options.placeholder != 0) {
            builder = builder.placeholder(options.placeholder)
        }
        if (options.error != 0) {
            builder = builder.error(options.error)
        }
        if (options.dontAnimate) {
            builder = builder.dontAnimate()
        }
        if (options.centerCrop && options.roundingRadius > 0) {
            builder = builder.transform(CenterCrop(), RoundedCornerTransformation(options.roundingRadius, options.cornerType))
        } else if (options.centerCrop) {
            builder = builder.centerCrop()
        } else if (options.roundingRadius > 0) {
            builder = builder.transform(RoundedCornerTransformation(options.roundingRadius, options.cornerType))
        }
        return builder
    }
}
