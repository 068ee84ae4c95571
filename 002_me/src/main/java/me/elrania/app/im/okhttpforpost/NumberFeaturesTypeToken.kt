/*
 * Declares the Gson type for a base response whose payload is a list of integers.
 */
package me.elrania.app.im.okhttpforpost

import com.google.gson.reflect.TypeToken
import me.elrania.app.im.okhttpforpost.response.OkHttpBaseResponse

class NumberFeaturesTypeToken : TypeToken<OkHttpBaseResponse<List<Int>>>()
