/*
 * Binds a SpecialTypeCountryDataForUI item into a list row that shows a flag, the country name
 * with code and a horizontal strip of platform icons, and reports row taps to the given
 * OnItemClickListener. onCreateViewHolder inflates the row, and ViewHolder looks up its three
 * views once. onBindViewHolder fills those views on every bind and hands each icon to
 * addPlatformIcon.
 */
package me.elrania.app.im.phonenumber.buy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder

import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.model.SpecialTypeCountryDataForUI
import me.elrania.app.im.util.ToolsForAll

/**
 * 特殊国家/地区
 *
 */
class SpecialTypeCountryItemViewDelegate(private val listener: OnItemClickListener) : ItemViewBinder<SpecialTypeCountryDataForUI, SpecialTypeCountryItemViewDelegate.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: SpecialTypeCountryDataForUI) {
        val context = holder.ivCountryIcon.context
        // A non-empty remote flag URL wins over the local resource ID, and an ID of zero or less
        // is ignored.
        if (item.countryFlagRemote.isNotEmpty()) {
            Glide.with(context).load(item.countryFlagRemote).into(holder.ivCountryIcon)
        } else if (item.countryFlagResourceID > 0) {
            holder.ivCountryIcon.setImageResource(item.countryFlagResourceID)
        }
        holder.tvCountryNameWithCC.text = item.countryNameWithCC
        // The pair is split so that normal icons come first and VIP icons follow them in the
        // strip; the list holds Any because an icon can be a resource ID or a URL.
        val (normalList, vipList) = item.platformIconList
        val tempList = mutableListOf<Any>()
        tempList.addAll(normalList)
        tempList.addAll(vipList)

        // Rows are reused, so the old icons must be removed first or each bind would append to
        // those of the previous item.
        holder.llPlatformIcons.removeAllViews()
        tempList.forEachIndexed { index, iconItem ->
            addPlatformIcon(holder.llPlatformIcons, index, iconItem)
        }

        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it matches
            // the row's current place in the adapter.
            listener.onItemClick(it, holder.bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_special_type_country, parent, false)
        return ViewHolder(view)
    }

    /**
     * An Int above zero is used as a drawable resource, and a non-empty String is loaded through
     * Glide; any other value still adds an empty view that takes up space.
     */
    private fun addPlatformIcon(container: LinearLayout, index: Int, any: Any?) {
        val view = ImageView(container.context)

        if (any is Int && any > 0) {
            view.setImageResource(any)
        } else if (any is String && any.isNotEmpty()) {
            Glide.with(container.context).load(any).into(view)
        }

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Each icon is a 20dp square, and every icon after the first gets a 4dp left margin, so
        // three icons span 3×20 + 2×4 = 68dp.
        params.width = ToolsForAll.dip2px(container.context, 20f)
        params.height = params.width

        if (index > 0) {
            params.setMargins(ToolsForAll.dip2px(container.context, 4f), 0, 0, 0)
        }

        view.layoutParams = params
        container.addView(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCountryIcon: ImageView = itemView.findViewById(R.id.iv_country_icon)
        val tvCountryNameWithCC: TextView = itemView.findViewById(R.id.tv_country_name_with_cc)
        val llPlatformIcons: LinearLayout = itemView.findViewById(R.id.ll_platform_icons)
    }
}
