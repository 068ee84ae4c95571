/*
 * Callback through which a list row reports a tap, giving the tapped view and its adapter
 * position.
 */
package me.elrania.app.im.phonenumber.buy.adapter

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
