package me.elrania.app.expression

import android.content.Context
import java.util.Locale

/**
 * Settings the expression screens share: the application context and the locale they show in
 * (null keeps the system one).
 */
class ExpressionConfig {
    companion object {
        lateinit var applicationContext: Context

        var locale: Locale? = null

        fun getAppContext(): Context = applicationContext
    }
}
