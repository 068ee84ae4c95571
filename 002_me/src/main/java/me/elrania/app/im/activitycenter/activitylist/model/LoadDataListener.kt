/*
 * onLoadFailed has an empty default body, so implementers need to supply only onLoadSuccessful.
 */
package me.elrania.app.im.activitycenter.activitylist.model

import me.elrania.app.im.activitycenter.entrypoint.model.DataLoadFailedReason

/**
 * 数据加载监听
 * */
interface LoadDataListener<T> {
    fun onLoadSuccessful(data: T)

    fun onLoadFailed(failedReason: DataLoadFailedReason) {
    }
}
