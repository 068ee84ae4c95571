/*
 * Screen that lists activities. On create it inflates the binding, attaches the adapter, sets the
 * title from the intent and shows a waiting dialog. It then asks the shared list controller to
 * load items. On success it dismisses the dialog and hands the adapter both the data and whether
 * the ad row should appear, then asks the list to redraw. Only the success callback is overridden
 * here.
 */
package me.elrania.app.im.activitycenter.activitylist

import android.os.Bundle

import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.activitycenter.ActivityCenterController
import me.elrania.app.im.activitycenter.activitylist.model.ActivityCenterActivityListItem
import me.elrania.app.im.activitycenter.activitylist.model.LoadDataListener
import me.elrania.app.im.ad.AdConfig
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivityCenterActivityListBinding
import me.elrania.app.im.datatype.BOOL

class ActivityCenterActivityListActivity : DTActivity() {

    private lateinit var binding: ActivityCenterActivityListBinding

    private val activityListViewAdapter by lazy {
        ActivityListViewAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCenterActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activityListView.adapter = activityListViewAdapter
        // A missing extra leaves the title empty rather than null.
        binding.activityTitle.text = intent.getStringExtra(titleKey) ?: ""
        binding.back.root.setOnClickListener { finish() }

        // The dialog stays up until onLoadSuccessful runs; no other callback here dismisses it.
        showWaitingDialog(R.string.wait)
        ActivityCenterController.activityCenterActivityListController
            .loadActivityListData(object : LoadDataListener<List<ActivityCenterActivityListItem>> {
                override fun onLoadSuccessful(data: List<ActivityCenterActivityListItem>) {
                    dismissWaitingDialog()
                    updateListView(data)
                }
            })
    }

    private fun updateListView(data: List<ActivityCenterActivityListItem>) {
        activityListViewAdapter.setData(data)
        // The ad row is hidden only when the config value is exactly BOOL.FALSE; any other value
        // keeps it. This flag must be set before notifyDataSetChanged because getCount, getItem
        // and getItemViewType all read it.
        activityListViewAdapter.notShowAdBannerView =
            AdConfig.getInstance().commonConfig.activityCenterNativeBannerEnable == BOOL.FALSE
        activityListViewAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Intent extra key that callers use to pass the screen title.
         */
        const val titleKey = "Title"
    }
}
