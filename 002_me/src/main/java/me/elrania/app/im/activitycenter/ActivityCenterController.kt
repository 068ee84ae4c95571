/*
 * Keeps one lazily created instance of each activity-center controller, so every caller of this
 * object shares the same list, banner and banner-list controllers. Each property is built by its
 * private obtain function on first access and then reused. The entry-point controller is handed
 * back as an existing object instead of being constructed.
 */
package me.elrania.app.im.activitycenter

import me.elrania.app.im.activitycenter.activitylist.ActivityCenterActivityListController
import me.elrania.app.im.activitycenter.banner.ActivityCenterBannerController
import me.elrania.app.im.activitycenter.banner.ActivityCenterBannerListController
import me.elrania.app.im.activitycenter.entrypoint.ActivityCenterEntryPointController

object ActivityCenterController {

    val activityCenterEntryPointController: ActivityCenterEntryPointController by lazy {
        obtainActivityCenterEntryPointController()
    }

    val activityCenterActivityListController: ActivityCenterActivityListController by lazy {
        obtainActivityCenterActivityListController()
    }

    private val activityCenterBannerController: ActivityCenterBannerController by lazy {
        obtainActivityCenterBannerController()
    }

    val activityCenterBannerListController: ActivityCenterBannerListController by lazy {
        obtainActivityCenterBannerListController()
    }

    private fun obtainActivityCenterActivityListController(): ActivityCenterActivityListController {
        return ActivityCenterActivityListController()
    }

    private fun obtainActivityCenterBannerController(): ActivityCenterBannerController {
        return ActivityCenterBannerController()
    }

    private fun obtainActivityCenterBannerListController(): ActivityCenterBannerListController {
        return ActivityCenterBannerListController()
    }

    private fun obtainActivityCenterEntryPointController(): ActivityCenterEntryPointController {
        // No parentheses here, so this returns the object ActivityCenterEntryPointController
        // itself rather than a new instance; the lazy wrapper only delays the first reference.
        return ActivityCenterEntryPointController
    }
}
