/*
 * Hands out one shared ImageLoader backed by Glide; it is created lazily on the first getLoader
 * call and reused after that.
 */
package me.elrania.app.expression.util.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Gives the image loader the expression screens share (Glide).
 */
object ImageLoaderFactory {

    private val glideLoader: ImageLoader by lazy { GlideImageLoader() }

    @JvmStatic
    fun getLoader(): ImageLoader = glideLoader

    private class GlideImageLoader : ImageLoader {
        override fun load(context: Context, url: String?, imageView: ImageView, placeholder: Int) {
            // Glide.with(context) ties the request to the lifecycle of that context.
            Glide.with(context).load(url).placeholder(placeholder).into(imageView)
        }
    }
}
