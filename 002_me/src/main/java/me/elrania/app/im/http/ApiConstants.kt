/*
 * Holds the two config base URLs and the feedback request paths; host picks one URL on every read,
 * based on the client's current environment flag.
 */
package me.elrania.app.im.http

import me.elrania.app.im.tp.TpClient

const val CONFIG_URL_DN1 = "https://config-one.example"
const val CONFIG_URL_PN1 = "https://config-two.example"

val host: String
    get() = if (TpClient.getInstance().isInDN1Environment) CONFIG_URL_DN1 else CONFIG_URL_PN1

const val PATH_PSTN_CALL_QUALITY_FEEDBACK = "/pstn/feedback"
const val PATH_FREE_CALL_QUALITY_FEEDBACK = "/uploadcallquality"
