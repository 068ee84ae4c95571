/*
 * Feeds a list of vanity phone numbers into a list view and tracks one chosen row. setListData
 * replaces the rows and clears the choice, and assigning currentPos redraws every row. getView
 * rebuilds each row from its item, ticking and colouring the chosen one and highlighting part of
 * any vanity number. getCurrentItem turns the stored position back into an item.
 */
package me.elrania.app.im.phonenumber.vanity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import me.elrania.app.im.core.R
import me.elrania.app.im.okhttpforpost.response.SpecialPhoneNumberResponse
import me.elrania.app.im.util.DtUtil
import me.elrania.app.im.util.StrUtils

class ChooseVanityPhoneNumberAdapter(
    private val context: Context
) : BaseAdapter() {
    /**
     * Owned by the adapter; setListData clears it and adds the caller's items rather than keeping
     * the caller's list.
     */
    private var listData: MutableList<SpecialPhoneNumberResponse.VanityPhone> =
        mutableListOf()

    /**
     * Index of the chosen row, or -1 for none; assigning it redraws all rows so the old tick
     * clears. It is not range-checked here.
     */
    var currentPos: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var containStr = ""

    override fun getCount() = listData.size

    override fun getItem(position: Int) = listData[position]

    override fun getItemId(position: Int) = position.toLong()

    fun getCurrentItem(): SpecialPhoneNumberResponse.VanityPhone? {
        // Returns null for -1 and for any position past the list, e.g. currentPos 5 with 3 rows.
        if (currentPos > -1 && currentPos < listData.size) {
            return listData[currentPos]
        }
        return null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View
        val holder: VanityPhoneNumberHolder
        // Child views are looked up only for a fresh row; recycled rows reuse the holder in the
        // tag, so every property below must be set again each time.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_vanity_phone_number, parent, false)
            holder = VanityPhoneNumberHolder()
            holder.ivCheck = view.findViewById<ImageView>(R.id.iv_check)
            holder.dividerTopMid = view.findViewById<View>(R.id.divider_top_mid)
            holder.tvPhoneNumber = view.findViewById<TextView>(R.id.tv_phone_number)
            holder.tvCity = view.findViewById<TextView>(R.id.tv_city)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as VanityPhoneNumberHolder
        }
        val data = getItem(position)
        if (currentPos == position) {
            holder.ivCheck.isSelected = true
            holder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, R.color.color_main))
        } else {
            holder.ivCheck.isSelected = false
            holder.tvPhoneNumber.setTextColor(ContextCompat.getColor(context, R.color.color_gray_333333))
        }
        // The plain number is set first so a recycled row drops an older highlight when the vanity
        // branch does not apply.
        holder.tvPhoneNumber.text = DtUtil.getFormatedPrivatePhoneNumber(data.phoneNumber)
        if (data.specialNumberString.isNotEmpty()) {
            val pair = DtUtil.getFormattedUSVanityPhoneArray(data.phoneNumber, data.specialNumberString, containStr)
            if (pair.size == 2) {
                if (pair[0].isNotEmpty() && pair[1].isNotEmpty()) {
                    // pair[0] is the displayed text and pair[1] is the part coloured inside it.
                    holder.tvPhoneNumber.text = StrUtils.getSpannableString(context, pair[1], pair[0], R.color.color_red_FF7052)
                }
            }
        }
        if (position > 0) {
            holder.dividerTopMid.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the first row's height while hiding its top
            // divider.
            holder.dividerTopMid.visibility = View.INVISIBLE
        }
        return view
    }

    fun setListData(phoneListData: List<SpecialPhoneNumberResponse.VanityPhone>, containString: String) {
        // The old index may not exist in the new list, so it is cleared; its setter redraws before
        // the list changes, so the final notify shows the new rows.
        this.currentPos = -1
        this.containStr = containString
        this.listData.clear()
        this.listData.addAll(phoneListData)
        notifyDataSetChanged()
    }

    class VanityPhoneNumberHolder {
        lateinit var ivCheck: ImageView
        lateinit var dividerTopMid: View
        lateinit var tvPhoneNumber: TextView
        lateinit var tvCity: TextView
    }
}
