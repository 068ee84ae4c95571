/*
 * Decides whether a URL may be loaded, based on its scheme and host, and opens a URL in an outside
 * viewer while logging an analytics event. checkDomain requires an "https" prefix, parses the URL
 * and accepts a host that equals one of four fixed domains or is a subdomain of one;
 * checkHttpsDomain applies only the prefix test.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dt.client.android.analytics.DTEvent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CheckDomainUtil {

    public static boolean checkDomain(String url) throws URISyntaxException {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if (!url.startsWith("https")) {
            return false;
        }

        final String[] allowedDomains = {
                "primary-app.example",
                "call-service.example",
                "info-site.example",
                "assets-web.example"
        };
        // A malformed URL makes this constructor throw URISyntaxException, which reaches the
        // caller instead of producing false.
        URI uri = new URI(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // Because of the leading ".", "cdn.assets-web.example" matches "assets-web.example", but
        // "xassets-web.example" matches nothing.
        for (int i = 0; i < allowedDomains.length; i++) {
            // match the domain itself or one of its subdomains
            if (host.equals(allowedDomains[i]) || host.endsWith("." + allowedDomains[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkHttpsDomain(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        return url.startsWith("https");
    }

    public static void openUrl(Activity activity, String url){
       try {
           Intent intent = new Intent();
           intent.setAction(Intent.ACTION_VIEW);
           intent.setData(Uri.parse(url));
           activity.startActivity(intent);
           Map<String,String> properties = new HashMap<String,String>();
           properties.put("param_url",url);
           // The event is sent only after startActivity returns, so if no app handles the intent
           // the exception skips the event and is only printed.
           DTEvent.event("GPSecurity","openBrowser","",0,properties);
       }catch (Exception e){
           e.printStackTrace();
       }
    }
}
