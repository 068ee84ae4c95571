/*
 * Wraps an included layout that offers three shortcuts: find the nearest area code, take a random
 * number, or search vanity toll-free numbers. initView wires each click to the presenter first and
 * then, only for US or CA, logs an analytics event chosen by getIsoCC. The presenter calls back
 * into this view to open the choose screen, show or dismiss the waiting dialog, hide items or show
 * a toast. Every view lookup binds the layout again from rootView. Several methods cast the
 * context, so it must be an Activity, and a DTActivity for the dialog methods.
 */
package me.elrania.app.im.phonenumber.buy.view

import android.app.Activity
import android.content.Context
import android.view.View
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activity.PrivatePhoneChooseActivity
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.IncludeNearestAreaCodeOrRandomNumberBinding
import me.elrania.app.im.phonenumber.buy.model.GAForOptimizingPhoneNumber
import me.elrania.app.im.phonenumber.buy.presenter.NearestAreaCodeAndRandomPhoneNumberPresenter
import me.elrania.app.im.util.ToastUtil

class NearestAreaCodeAndRandomPhoneNumberView(private val rootView: View){

    val context: Context = rootView.context

    companion object{
        const val INTENT_ISOCC_KEY = "INTENT_ISOCC_KEY"
    }

    fun initView(nearestAreaCodeAndRandomPhoneNumberPresenter: NearestAreaCodeAndRandomPhoneNumberPresenter){
        // The logged event depends on the ISO code in the launching intent, not on what the
        // presenter call did.
        IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).includeLocate.setOnClickListener {
            nearestAreaCodeAndRandomPhoneNumberPresenter.findNearestAreaCodeAndJumpToChoosePhoneNumberActivity()
            when {
                getIsoCC() == "US" -> {
                    GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("autoLocationUSAAreaCode")
                }
                getIsoCC() == "CA" -> {
                    GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("autoLocationCAAreaCode")
                }
            }
        }
        IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).includeRandomPhoneNumber.setOnClickListener {
            nearestAreaCodeAndRandomPhoneNumberPresenter.obtainRandomPhoneNumberAndJumpToPayActivity()
            when {
                getIsoCC() == "US" -> {
                    GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("randomUSNumber")
                }
                getIsoCC() == "CA" -> {
                    GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("randomCANumber")
                }
            }
        }
        // Outside the US search case, the vanity toll-free row and its two divider lines are
        // removed and never get a click listener.
        if(nearestAreaCodeAndRandomPhoneNumberPresenter.isNotInUSSearchCase()){
            hideVanityTollFreeItem()
        } else{
            IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).includeVanityTollFreeNumber.setOnClickListener {
                GAForOptimizingPhoneNumber.sendPrivatePhoneEvent("wantSearchVanityUSNumber")
                nearestAreaCodeAndRandomPhoneNumberPresenter.startVanityTollFreeActivity()
            }
        }
    }

    fun getIsoCC(): String {
        // Reads the extra that onCountryClickListener writes under the same key and defaults to
        // "US" when it is absent.
        return (context as Activity).intent.getStringExtra(INTENT_ISOCC_KEY) ?: "US"
    }

    fun startPhoneNumberChooseActivity(countryCode: String, nearestAreaCode: String, specialType: Int, originNumber: String?, subscribeChangeNumber: Boolean){
        // The argument order differs from this method's own: the area code is passed before the
        // country code.
        PrivatePhoneChooseActivity.startSearchActivity(context, nearestAreaCode, countryCode, specialType, originNumber, subscribeChangeNumber)
    }

    fun hideRandomNumberButton(){
        // Hides the row together with its divider line.
        IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).includeRandomPhoneNumber.visibility = View.GONE
        IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).line2.visibility = View.GONE
    }

    fun hideVanityTollFreeItem(){
        IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).includeVanityTollFreeNumber.visibility = View.GONE
        IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).line4.visibility = View.GONE
        IncludeNearestAreaCodeOrRandomNumberBinding.bind(rootView).line5.visibility = View.GONE
    }

    fun showWaitingDialog(){
        (context as DTActivity).showWaitingDialog(R.string.wait)
    }

    fun dismissWaitingDialog(){
        (context as DTActivity).dismissWaitingDialog()
    }

    fun hidden(){
        rootView.visibility = View.GONE
    }

    fun existMainElrania(): Boolean {
        // Unlike the dialog methods, this checks the type first and returns false for any other
        // context.
        return if (context is DTActivity){
            context.existMainElrania()
        } else{
            false
        }

    }

    fun showToast(message: String){
        ToastUtil.showMessage(context, message)
    }
}
