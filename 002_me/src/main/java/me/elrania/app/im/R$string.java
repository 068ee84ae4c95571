/*
 * Integer ids for string resources, mostly service configuration values such as client tokens, app
 * ids, API keys and storage names. The fields are static but not final, so callers read their
 * current values rather than having them inlined as constants.
 */
package me.elrania.app.im;

public final class R$string {
    public static int account_kit_client_token = 2131886157;
    public static int app_id = 2131886295;
    public static int app_name = 2131886297;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886959;
    public static int com_google_firebase_crashlytics_version_control_info = 2131886960;
    public static int default_web_client_id = 2131887355;
    public static int fb_login_protocol_scheme = 2131887703;
    public static int firebase_database_url = 2131887741;
    public static int gcm_defaultSenderId = 2131888026;
    public static int google_api_key = 2131888078;
    public static int google_app_id = 2131888079;
    public static int google_crash_reporting_api_key = 2131888080;
    public static int google_storage_bucket = 2131888083;
    public static int project_id = 2131890221;
}
