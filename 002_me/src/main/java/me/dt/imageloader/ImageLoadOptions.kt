package me.dt.imageloader

import me.dt.imageloader.transformation.RoundedCornerTransformation

/**
 * How ImageLoader shows an image: placeholder and error images, center crop, rounded corners
 * (radius in pixels, on the given corners) and whether to animate. Built with Builder.
 */
class ImageLoadOptions private constructor(builder: Builder) {
    val placeholder: Int = builder.placeholder
    val error: Int = builder.error
    val centerCrop: Boolean = builder.centerCrop
    val dontAnimate: Boolean = builder.dontAnimate
    val roundingRadius: Int = builder.roundingRadius
    val cornerType: RoundedCornerTransformation.CornerType = builder.cornerType

    class Builder {
        internal var placeholder = 0
        internal var error = 0
        internal var centerCrop = false
        internal var dontAnimate = false
        internal var roundingRadius = 0
        internal var cornerType = RoundedCornerTransformation.CornerType.ALL

        fun placeholder(resId: Int) = apply { placeholder = resId }

        fun error(resId: Int) = apply { error = resId }

        fun centerCrop() = apply { centerCrop = true }

        fun dontAnimate() = apply { dontAnimate = true }

        @JvmOverloads
        fun setRoundingRadius(radius: Int, type: RoundedCornerTransformation.CornerType = RoundedCornerTransformation.CornerType.ALL) = apply {
            roundingRadius = radius
            cornerType = type
        }

        fun build() = ImageLoadOptions(this)
    }
}
