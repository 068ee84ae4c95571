package me.elrania.app.im.newuserguide

/** Asks MainElrania to show the new user guide dialog (posted by NewUserGuideManager). */
class ShowNewUserGuideDialogEvent
