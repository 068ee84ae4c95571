package me.elrania.app.im.activitycenter.banner.model

/**
 * 服务器返回的数据为空
 * */
class NullDataException(message: String) : Exception(message)
