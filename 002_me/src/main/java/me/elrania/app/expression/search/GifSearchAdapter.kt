/*
 * RecyclerView adapter that shows GifEntity previews at one fixed item height. Each item's width
 * is scaled from the resolution that GifResolver picks. setData replaces the whole list and
 * clearData empties it, and both then trigger a full refresh. Each bound item loads its image
 * through ImageLoaderFactory with a placeholder. Taps and long presses go to the callbacks set by
 * setOnItemClick and setOnItemLongClick.
 */
package me.elrania.app.expression.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.elrania.app.im.core.R
import me.elrania.app.expression.data.entity.GifEntity
import me.elrania.app.expression.util.GifResolver
import me.elrania.app.expression.util.image.ImageLoaderFactory
import util.common.ResourceUtils
import util.common.ViewUtils

class GifSearchAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setData copies the caller's items into this list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    private var mGifList: ArrayList<GifEntity> = arrayListOf()

    /**
     * Read once from resources at construction. Every item uses this height, and widths are scaled
     * to it.
     */
    private var itemHeight = ResourceUtils.getDimen(context, R.dimen.expression_item_gif_search_preview_height)

    fun clearData() {
        mGifList.clear()
        notifyDataSetChanged()
    }

    // Width that keeps the gif's aspect ratio at the fixed item height
    fun getScaledHeight(gifEntity: GifEntity): Int {
        // Multiplies before dividing in integer math: an itemHeight of 120 with a 200x100
        // resolution gives 120*200/100 = 240. A missing resolution or a zero height gives 0.
        val resolution = GifResolver.getResolution(gifEntity)
        return if (resolution == null || resolution.height == 0) 0 else
            itemHeight * resolution.width / resolution.height
    }

    var onItemClick: ((position: Int, gif: GifEntity) -> Unit)? = null
        private set

    var onItemLongClick: ((position: Int, gif: GifEntity, view: View) -> Unit)? = null
        private set

    fun setOnItemClick(onItemClick: ((position: Int, gif: GifEntity) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    fun setOnItemLongClick(onItemLongClick: ((position: Int, gif: GifEntity, view: View) -> Unit)?) {
        this.onItemLongClick = onItemLongClick
    }

    override fun getItemCount(): Int {
        return mGifList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        if (viewHolder is SearchViewHolder) {
            // Out-of-range positions are ignored instead of throwing.
            if (pos < 0 || pos >= mGifList.size) return
            val gif = mGifList[pos]
            val scaleWidth = getScaledHeight(gif)
            ViewUtils.setSize(viewHolder.ivGif, scaleWidth, itemHeight)
            ImageLoaderFactory.getLoader().load(context, GifResolver.getResolution(gif)?.url, viewHolder.ivGif, R.drawable.shape_gif_placeholder)
            viewHolder.ivGif.setOnClickListener { onItemClick?.invoke(pos, gif) }
            // Returning true consumes the long press, so a click is not also delivered.
            viewHolder.ivGif.setOnLongClickListener { onItemLongClick?.invoke(pos, gif, viewHolder.ivGif)
                true }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.expression_recycler_item_gif_preview, parent, false)
        return SearchViewHolder(view)
    }

    fun setData(list: MutableList<GifEntity>) {
        mGifList.clear()
        mGifList.addAll(list)
        notifyDataSetChanged()
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivGif: ImageView = itemView.findViewById(R.id.expression_iv_item_gif_preview)
        private val tvGifSource: TextView = itemView.findViewById(R.id.expression_tv_item_gif_preview)
    }
}
