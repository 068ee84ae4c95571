package me.elrania.app.im.okhttpforpost.response

import androidx.annotation.Keep

/**
 * The answer of the app's HTTP server: result 1 when the request succeeded, else an error code and
 * its reason; the data asked for.
 */
@Keep
data class OkHttpBaseResponse<T>(
    val result: Int = 0,
    val errCode: Int = 0,
    val reason: String? = null,
    val data: T? = null
) {
    val isSuccess: Boolean
        get() = result == 1
}
