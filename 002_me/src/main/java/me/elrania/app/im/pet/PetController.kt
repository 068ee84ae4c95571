/*
 * Drives the pet feature's views and keeps its single tip popup. Each entry point first checks
 * PetModel.petEnable, then either hides or leaves its view alone, or loads pet data off the main
 * thread and updates views on the main thread. Profile rows go through queryPetLevelInfo, which
 * reports a level label or a failure to a LoadDataListener. The "more" layout's tip popup is
 * shared state: onLayoutMoreShow sets layoutMoreVisible before its async load and
 * onLayoutMoreHidden clears it, so a load that finishes late does not show the popup.
 */
package me.elrania.app.im.pet

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.elrania.app.im.core.R
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.mvp.modules.webactivity.eventdt.DTEventWebViewActivity
import me.elrania.app.im.pet.model.PetModel
import me.elrania.app.im.util.ToolsForAll
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.connect.LoadDataListener
import me.elrania.app.im.activitycenter.entrypoint.model.DataLoadFailedReason
import me.elrania.app.im.phonenumberadbuy.registerguide.MatchUtils

object PetController {

    private const val tag = "Pet.PetController"

    /**
     * The only tip popup. It is replaced each time onLayoutMoreShow receives state, and is null
     * when there is no tip text.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Set on show and cleared on hide. It is read after the async load to decide whether the new
     * popup may appear.
     */
    private var layoutMoreVisible = false

    /**
     * Uid of the last user whose pet page was opened. It is written only by startPetH5Activity.
     */
    var currentTargetUid: String = ""
        private set

    /**
     * Wraps the tip text in a frame whose right padding is converted from dp to pixels. The window
     * neither takes focus nor reacts to touches outside it.
     */
    private fun createPopupWindow(context: Context, petState: String, popRightMargin: Float): PopupWindow {

        val textView = TextView(context)
        textView.setBackgroundDrawable(textView.resources.getDrawable(R.drawable.bg_pet_pop))
        textView.text = petState
        textView.setTextColor(textView.resources.getColor(R.color.black))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
        val framelayout = FrameLayout(context)
        val padding = ToolsForAll.dip2px(context, popRightMargin)
        // Only the right edge is padded, so the text sits that far in from the window's right
        // side.
        framelayout.setPadding(0, 0, padding,0)
        framelayout.addView(textView)
        val popupWindow = PopupWindow(framelayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
        return popupWindow
    }

    private fun openPetWeb(activty: Activity, petWebUrl: String) {
        DTEventWebViewActivity.start(activty,petWebUrl)
    }

    /**
     * Does nothing when there is no popup, it is already showing, or the anchor's activity is
     * finishing. The anchor's context must be an Activity or the cast throws. Any exception from
     * showing is swallowed.
     */
    internal fun showPopWindow(popAnchor: View) {
        val popupWindow = mPopupWindow ?: return
        if (popupWindow.isShowing) return
        val activity = popAnchor.context as Activity
        if (activity.isFinishing) {
            return
        }
        try {
            popupWindow.showAsDropDown(popAnchor)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows the entry only when the feature is enabled. A click opens the pet page for the current
     * user's own ID.
     */
    fun initLayoutMorePetEntry(ivPetEntry: View) {
        if (!PetModel.petEnable) {
            TZLog.i(tag, "petWebUrl:" + PetModel.petWebUrl + " is empty or null exit initLayoutMorePetEntry ")
            ivPetEntry.visibility = View.GONE
            return
        }
        ivPetEntry.visibility = View.VISIBLE
        ivPetEntry.setOnClickListener { v ->
            val activity = v.context as Activity
            startPetH5Activity(activity, DtAppInfo.getInstance().elraniaID)
        }
    }

    /**
     * When the feature is off, the row's visibility is left unchanged. On failure it is hidden. On
     * success it shows the label, which requires a pet_title child.
     */
    fun initMyProfilePetLayout(myProfilePetLayout: View) {

        if (!PetModel.petEnable) {
            return
        }
        val myUid: String = DtAppInfo.getInstance().elraniaID
        queryPetLevelInfo(myUid, object : LoadDataListener<String> {
            override fun onLoadFailed(failedReason: DataLoadFailedReason) {
                myProfilePetLayout.visibility = View.GONE
            }

            override fun onLoadSuccessful(data: String) {
                myProfilePetLayout.visibility = View.VISIBLE
                val petTitle = myProfilePetLayout.findViewById<TextView>(R.id.pet_title)!!
                petTitle.text = data
                myProfilePetLayout.setOnClickListener { v ->
                    val activity = v.context as Activity
                    startPetH5Activity(activity, "" + DtAppInfo.getInstance().elraniaID)
                }
            }
        })
    }

    /**
     * Same flow as the own-profile row, but for the given user. The ID is passed as a string and
     * the label goes into profile_pet_level.
     */
    fun initOthersProfilePetLayout(othersProfilePetLayout: View, elraniaID: Long) {
        if (!PetModel.petEnable) {
            return
        }
        val myUid = elraniaID.toString()
        queryPetLevelInfo(myUid, object : LoadDataListener<String> {
            override fun onLoadFailed(failedReason: DataLoadFailedReason) {
                othersProfilePetLayout.visibility = View.GONE
            }

            override fun onLoadSuccessful(data: String) {
                othersProfilePetLayout.visibility = View.VISIBLE
                val petTitle = othersProfilePetLayout.findViewById<TextView>(R.id.profile_pet_level)!!
                petTitle.text = data
                othersProfilePetLayout.setOnClickListener { v ->
                    val activity = v.context as Activity
                    startPetH5Activity(activity, "" + elraniaID)
                }
            }
        })
    }


    /**
     * When disabled, this only dismisses a showing popup and leaves layoutMoreVisible as it was.
     */
    fun onLayoutMoreHidden() {
        if (!PetModel.petEnable) {
            if (mPopupWindow != null && mPopupWindow!!.isShowing) {
                mPopupWindow?.dismiss()
            }
            return
        }
        layoutMoreVisible = false
        mPopupWindow?.dismiss()
    }

    fun onLayoutMoreShow(ivPet: ImageView) {
        if (!PetModel.petEnable) {
            ivPet.visibility = View.GONE
            if (mPopupWindow != null && mPopupWindow!!.isShowing) {
                mPopupWindow?.dismiss()
            }
            return
        }
        layoutMoreVisible = true
        // Shows any existing popup right away, before fresh state arrives.
        showPopWindow(ivPet)
        GlobalScope.launch {
            // Read inside a GlobalScope coroutine, which runs on Dispatchers.Default. View work
            // then switches to Main.
            val data = PetModel.myPetState
            withContext(Dispatchers.Main) {
                if (ivPet.visibility != View.VISIBLE) {
                    initLayoutMorePetEntry(ivPet)
                }
                // A null state keeps the current popup as it is.
                if (data != null) {
                    try {
                        // The old window is dismissed before it is replaced, so only one stays
                        // attached.
                        mPopupWindow?.dismiss()
                    } catch (ignored: Exception) {
                    }
                    if (data.tips.isNotEmpty()) {
                        // Right padding in dp: 15 by default, 23 when running as Elrania.
                        var popRightMargin = 15f
                        if (MatchUtils.isElrania()) {
                            popRightMargin = 23f
                        }
                        mPopupWindow = createPopupWindow(ivPet.context, data.tips, popRightMargin)
                        // The layout may have been hidden while state loaded.
                        if (layoutMoreVisible) {
                            showPopWindow(ivPet)
                        }
                    } else {
                        // Clearing the popup makes later showPopWindow calls return early.
                        mPopupWindow = null
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the property, which is not changed here. When disabled, failure is
     * reported synchronously on the caller's thread. Otherwise callbacks run on Main. A petStatus
     * of -1 counts as having no pet, and level 3 yields "Pet: Lv. 3".
     */
    fun queryPetLevelInfo(currentTargetUid: String, loadDataListener: LoadDataListener<String>) {
        if (!PetModel.petEnable) {
            loadDataListener.onLoadFailed(DataLoadFailedReason("petEnable is false", null))
            return
        }
        GlobalScope.launch {
            val petState = PetModel.getPetState(currentTargetUid)
            withContext(Dispatchers.Main) {
                if (null == petState || petState.petStatus == -1) {
                    loadDataListener.onLoadFailed(DataLoadFailedReason("pet state info requested data is null or Not got a pet", null))
                } else {
                    loadDataListener.onLoadSuccessful("Pet: Lv. " + petState.petLevel)
                }
            }
        }
    }

    fun startPetH5Activity(activity: Activity, targetUid: String) {
        // The uid is recorded even when petWebUrl is null and no page opens.
        currentTargetUid = targetUid
        PetModel.petWebUrl?.let { openPetWeb(activity, it) }
    }
}
