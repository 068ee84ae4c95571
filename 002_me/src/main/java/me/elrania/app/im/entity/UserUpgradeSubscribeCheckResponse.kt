package me.elrania.app.im.entity

/**
 *用户升级订阅查询接口 响应体
 */
data class UserUpgradeSubscribeCheckResponse(val currentProductId:String,val productId:String,val price:Double,val expire:Int,val desc:String,
                                             val freeTrial:Int,val extraCredit:Double,val type:Int) {
}
