/*
 * Lists the screens that request contacts; attachTo writes a scene's ordinal into an Intent, keyed
 * by the enum's class name.
 */
package me.elrania.app.im.dialog.requestcontact

import android.content.Intent

enum class ContactsScene {
    MainTab, SMS, Call, ChatForward, ChatShare, Invite, CallRecord, SettingBlock, ConferenceCall, DefaultPhoneBook;

    companion object {
        private val sceneName = ContactsScene::class.java.name
    }

    fun attachTo(intent: Intent) {
        intent.putExtra(sceneName, ordinal)
    }
}
