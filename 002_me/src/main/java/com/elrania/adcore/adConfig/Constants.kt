/*
 * Two string constants, each holding an HTTP endpoint URL for client config.
 */
package com.elrania.adcore.adConfig

const val GET_AD_CONFIG_URL = "http://gateway.adconfig.example/config/client"
const val GET_AD_CONFIG_URL_DN1 = "http://apigateway.adbackup.example:9230/config/client"
