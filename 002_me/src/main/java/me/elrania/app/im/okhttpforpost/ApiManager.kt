/*
 * Hands out a fresh ApiService or SuspendApiService on each call; nothing is cached.
 */
package me.elrania.app.im.okhttpforpost

object ApiManager {

    fun getApi(): ApiService {
        return ApiService()
    }

    fun getSuspendApi(): SuspendApiService {
        return SuspendApiService()
    }
}
