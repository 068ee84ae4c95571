/*
 * Base activity that, once created, applies the locale held by ExpressionConfig to its own
 * resources configuration and to the application's. Subclasses get this by calling super.onCreate;
 * applyLocale reads the locale and setConfigLocale writes it.
 */
package me.elrania.app.expression;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

public abstract class ExpressionBaseActivity extends FragmentActivity {

    // Applies the configured locale, if any, to both the activity and the application configuration
    public final void applyLocale() {
        Locale locale = ExpressionConfig.Companion.getLocale();
        // With no locale configured, both configurations are left as they are.
        if (locale != null) {
            Configuration activityConfig = getBaseContext().getResources().getConfiguration();
            Configuration appConfig = ExpressionConfig.Companion.getAppContext().getResources().getConfiguration();
            setConfigLocale(activityConfig, appConfig, locale);
        }
    }

    public final void setConfigLocale(Configuration activityConf, Configuration applicationConf, Locale locale) {
        // Configuration.setLocale exists from API 17, the level after JELLY_BEAN; older releases
        // only have the public locale field.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            activityConf.setLocale(locale);
            applicationConf.setLocale(locale);
        } else {
            activityConf.locale = locale;
            applicationConf.locale = locale;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base context and its resources already exist.
        applyLocale();
    }

}
