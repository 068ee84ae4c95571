/*
 * Gets the page URL for this web view activity from the data URI that launched it, before the
 * parent activity sets itself up. The URI's "arg" query parameter holds JSON. That JSON is parsed
 * into H5ArgData, and its url field is copied into the inherited mUrl.
 */
package me.elrania.app.im.mvp.modules.webactivity.creditsassistance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.mvp.modules.ad.test.utils.JsonHelper;
import me.elrania.app.im.mvp.modules.webactivity.creditsassistance.data.H5ArgData;

public class CommonH5WebviewActivity extends CreditsAssistanceWebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mUrl already holds the parsed URL when the parent's
        // onCreate executes.
        loadArgFromIntent();
        super.onCreate(savedInstanceState);
    }

    // Reads the "arg" query parameter of the launching URI and takes the page URL from it
    private void loadArgFromIntent() {
        Intent intent = getIntent();
        String eventString = intent.getScheme();
        String url = intent.getDataString();
        Uri uri = intent.getData();
        // With no data URI, mUrl is left unchanged.
        if (uri != null) {
            String uriString = uri.toString();
            String scheme = uri.getScheme();
            String authority = uri.getHost();
            String argString = uri.getQueryParameter("arg");

            DTLog.i("CommonH5WebviewActivity","" + "getIntent url = " + uriString);
            DTLog.i("CommonH5WebviewActivity","" + "getIntent arg = " + argString);

            H5ArgData h5ArgData = JsonHelper.fromJson(argString, H5ArgData.class);
            // If parsing yields null, mUrl keeps its earlier value.
            if (h5ArgData != null) {
                mUrl = h5ArgData.url;
                DTLog.i("CommonH5WebviewActivity","h5ArgData = " + h5ArgData.toString());
            }
        }
    }
}
