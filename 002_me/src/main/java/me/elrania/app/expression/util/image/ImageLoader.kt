package me.elrania.app.expression.util.image

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Loads an image (a gif too) from a url into a view, showing the placeholder until it arrives.
 */
interface ImageLoader {
    fun load(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int)
}
