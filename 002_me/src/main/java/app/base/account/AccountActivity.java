package app.base.account;

import me.elrania.app.im.resource.Resources;

/**
 * The screens an account starts from: the main screen once signed in, the launcher (splash)
 * screen before.
 */
public final class AccountActivity {

    public static final Class<?> homeActivityClass = Resources.MAIN_ACTIVITY_CLAZZ;
    public static final Class<?> ACTIVITY_CLASS = Resources.MAIN_ACTIVITY_CLAZZ;
    public static final Class<?> activityClass = Resources.MAIN_ACTIVITY_CLAZZ;
    public static final Class<?> launcherActivityClass = Resources.SPLASH_ACTIVITY_CLAZZ;

    private AccountActivity() {
    }
}
