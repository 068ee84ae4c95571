/*
 * Shows the point ranking web page. After each page load it serializes the base client data to
 * JSON and passes it to the page's androidCallJS function. Prompts from the page are only logged
 * and cancelled, so the page cannot trigger native actions from this screen.
 */
package me.elrania.app.im.wallet.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import me.elrania.app.im.activity.WebViewCommonActivity;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.mvp.modules.ad.test.utils.JsonHelper;

public class WebViewPointRankActivity extends WebViewCommonActivity {

    /**
     * The title and page address travel to the new activity as the "title" and "url" extras.
     */
    public static void start(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", WebUrlProvider.getUrl(5));
        Intent intent = new Intent(context, WebViewPointRankActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWebViewCallback(new PageCallback() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView webView, String url) {
                // JsonHelper serializes the base data so the page receives a JSON string. The log
                // line below builds the data a second time only for display.
                String data = JsonHelper.serialize(ClientJsDataProvider.getClientToJsBaseData()).toString();
                DTLog.i("WebViewPointRankActivity", "JWTUtils.getClientToJsBaseData()).toString() = " + ClientJsDataProvider.getClientToJsBaseData().toString());
                callJs(data);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                DTLog.i("WebViewPointRankActivity", "onJsPrompt message = " + message);
                // Cancelling makes the page's prompt() return null without a dialog, and returning
                // true marks it handled.
                result.cancel();
                return true;
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void callJs(String data) {
        // Does nothing when the web view is absent.
        if (webView == null) return;
        // Older platform versions load a javascript: URL and get no result back. Otherwise
        // evaluateJavascript runs the script and its returned value is logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.loadUrl("javascript:androidCallJS('" + data + "')");
        } else {
            webView.evaluateJavascript("javascript:androidCallJS('" + data + "')", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    logResult((String) value);
                }

                public void logResult(String value){
                    DTLog.i("WebViewPointRankActivity",
                            "Client call js result = " + value);
                }
            });
        }
    }
}
