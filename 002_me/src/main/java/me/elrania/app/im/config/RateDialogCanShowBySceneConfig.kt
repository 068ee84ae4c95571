package me.elrania.app.im.config

import androidx.annotation.Keep

/**
 * Rate Dialog展示条件Model对象，Key是场景, Value为0时，不展示Rate Dialog,为1时，可以根据系统的展示条件展示Rate Dialog
 */
@Keep
data class RateDialogCanShowBySceneConfig(
    val scene: Int = 0,//场景
    val canShow: Int = 0//0表示不显示，1根据系统条件显示
)
