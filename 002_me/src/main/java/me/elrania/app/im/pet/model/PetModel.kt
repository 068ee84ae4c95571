/*
 * Fetches the current user's pet status from a remote HTTP endpoint and decides whether the pet
 * feature should be shown. petEnable checks the configured web link, a list of disabled version
 * codes and a promotion-ad block flag. myPetState reads the user's id and passes it to
 * getPetState, which builds a GET request and waits for its parsed result. The server is chosen on
 * each call from the client's environment flag.
 */
package me.elrania.app.im.pet.model

import me.elrania.app.im.manager.AppConfig
import me.elrania.app.im.manager.DTMoreLocalInfo
import me.elrania.app.im.manager.DtAppInfo
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.tp.TpClient
import me.elrania.app.im.util.AppLanguage
import me.elrania.app.im.util.DtUtil
import me.syvovik.app.im.log.TZLog
import me.syvovik.im.core.edgehttp.DtHttpUtil
import me.syvovik.im.core.edgehttp.DtRequestParams
import me.syvovik.im.core.edgehttp.RequestMethod

object PetModel {
    private val tag = "Pet.PetModel"

    private val CONFIG_URL_PN1 = "https://api-gateway.example"
    private val CONFIG_URL_DN1 = "https://srv-alt.example"

    /**
     * Read from config on every access rather than cached. A null or empty value turns petEnable
     * off.
     */
    internal val petWebUrl: String? get() {
        return AppConfig.getInstance().appCommonConfig.petWebLink
    }

    /**
     * Entries are compared as strings against the app version code's toString().
     */
    private fun getDisabledVersionCodes(): List<String> {
        return AppConfig.getInstance().appCommonConfig.petEntranceDisabledVersionCodes
    }

    /**
     * method : get
     *
     * params: petUserId, appType, lang
     */
    val myPetState: PetStateResponse.Data? get() {
        // Each read sends a new request and yields null on any failure.
        val userId = DtAppInfo.getInstance().getElraniaID()
        return getPetState(userId)
    }

    // check if the pet business is enabled
    internal val petEnable: Boolean get() {
        val versionCode = DtUtil.getAppVersion()
        val petUrl = petWebUrl
        // Any one condition disables the feature. For example, app version 512 with "512" in the
        // disabled list gives false even when a web link is set.
        return if (petUrl.isNullOrEmpty() || getDisabledVersionCodes().contains(versionCode.toString()) || DTMoreLocalInfo.getInstance().shouldBlockPromotionAd()) {
            TZLog.i(tag,"petWebUrl:${petWebUrl} is empty or null or disabled by disable version codes config, disable Pet Business ")
            false
        } else {
            true
        }
    }

    fun getPetState(elraniaID: String): PetStateResponse.Data? {
        val params = DtRequestParams()
        params.add("petUserId", elraniaID.toString())
        params.add("appType", Resources.APP_TYPE.toString())
        params.add("lang", AppLanguage.isoCC)

        // Network and parsing exceptions are logged and turned into null, so callers cannot tell a
        // failure from an empty response.
        return try {
            // When isInDN1Environment is true, CONFIG_URL_DN1 is used; otherwise CONFIG_URL_PN1.
            val builder = DtHttpUtil.Builder()
                .requestMethod(RequestMethod.Get)
                .server(if (TpClient.getInstance().isInDN1Environment) CONFIG_URL_DN1 else CONFIG_URL_PN1)
                .path("/pet/petBaseInfo")
                .requestParams(params)
            val response = builder.build().executeSyncAndReturn(PetStateResponse::class.java)
            response?.data
        } catch (e: Exception) {
            TZLog.e(tag, e.message)
            null
        }
    }
}
