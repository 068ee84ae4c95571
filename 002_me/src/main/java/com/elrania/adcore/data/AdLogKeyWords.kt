/*
 * String constants used as log tags; PriceHelper logs under logPrice.
 */
package com.elrania.adcore.data

object AdLogKeyWords {

    val logPrice= "logPrice"

    var logAdFailed = "logAdFailed" //广告展示出错

    var logAdSuccess = "logAdSuccess" //广告展示成功

}
