package me.elrania.app.im.activity;

import android.content.Intent;
import android.webkit.WebView;

/**
 * Web page screen whose page can lead to a purchase. A purchase screen started from here for a
 * result that comes back with RESULT_OK counts as a finished purchase: onPurchaseFinished and
 * finishWithResultOk then get the request code.
 */
public class WebViewCommonPurchaseActivity extends WebViewCommonActivity {

    /**
     * Page callback whose onPageFinished hands over to onPageLoaded.
     */
    public abstract static class PurchasePageCallback implements PageCallback {
        @Override
        public void onPageFinished(WebView webView, String url) {
            onPageLoaded(webView, url);
        }

        public void onPageLoaded(WebView view, String url) {
        }
    }

    /**
     * The same page callback under the name the task page uses.
     */
    public abstract static class JsCallback extends PurchasePageCallback {
    }

    public void setJsCallback(JsCallback callback) {
        setWebViewCallback(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onPurchaseFinished(requestCode);
            finishWithResultOk(requestCode);
        }
    }

    protected void onPurchaseFinished(int type) {
    }

    protected void finishWithResultOk(int itemIndex) {
    }
}
