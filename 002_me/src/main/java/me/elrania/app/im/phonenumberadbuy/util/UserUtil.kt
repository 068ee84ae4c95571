/*
 * Treats the user as US-based when either the ad-campaign config or the normal-user campaign
 * helper says so, checking the campaign config first.
 */
package me.elrania.app.im.phonenumberadbuy.util

import me.elrania.app.im.phonenumberadbuy.numberpackage.campaign.NormalUserCampaignHelper
import me.elrania.app.im.phonenumberadbuy.registerguide.CampaignConfigMgr

fun isUSUser(): Boolean {
    return CampaignConfigMgr.getInstance().isAdCampaignUSUser ||
            NormalUserCampaignHelper.isNormalUSUser()
}
