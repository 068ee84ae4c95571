package me.dt.fasthybrid.webview;

import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import me.dt.fasthybrid.resource.PreLoadHelper;

/**
 * The web client of the app's web pages: a link can be handled by the app first
 * ({@link #onCustomShouldOverrideUrlLoading(String)}), and, when intercepting is on, files kept
 * in the {@link PreLoadHelper} cache are served from there.
 */
public class InterceptorWebViewClient extends WebViewClient {

    private final WebView webView;
    private final boolean intercept;

    public InterceptorWebViewClient(WebView webView, boolean intercept) {
        this.webView = webView;
        this.intercept = intercept;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * True when the app handled the link itself and the page is not to load it.
     */
    public boolean onCustomShouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return onCustomShouldOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return onCustomShouldOverrideUrlLoading(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (intercept) {
            String url = request.getUrl().toString();
            File cached = PreLoadHelper.getInstance().getCachedFile(url);
            if (cached != null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(url);
                String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                try {
                    return new WebResourceResponse(mime, "UTF-8", new FileInputStream(cached));
                } catch (FileNotFoundException e) {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
