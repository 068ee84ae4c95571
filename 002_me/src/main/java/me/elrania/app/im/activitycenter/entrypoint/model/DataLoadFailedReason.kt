package me.elrania.app.im.activitycenter.entrypoint.model

/**
 * 活动点入口数据加载失败原因
 *
 * @param message       失败信息
 * @param errorException 错误异常
 * */
class DataLoadFailedReason(private val message: String, val errorException: Exception?)
