package me.elrania.app.im.activitycenter.banner

/**
 * 活动 banner 控制器
 * */
class ActivityCenterBannerController
