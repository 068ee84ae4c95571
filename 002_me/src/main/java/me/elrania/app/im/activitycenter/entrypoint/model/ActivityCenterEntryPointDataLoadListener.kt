/*
 * Callback that receives activity center entry point data after a successful load.
 */
package me.elrania.app.im.activitycenter.entrypoint.model

/**
 * 活动点入口数据加载监听类
 * */
abstract class ActivityCenterEntryPointDataLoadListener {
    abstract fun onDataLoadSuccessfully(activityPointEntryData: ActivityCenterEntryPointData)
}
