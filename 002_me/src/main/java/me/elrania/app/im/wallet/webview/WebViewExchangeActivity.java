package me.elrania.app.im.wallet.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import me.elrania.app.im.activity.WebViewCommonActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTWalletGetResponse;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.mvp.modules.ad.test.utils.JsonHelper;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.webview.data.ExChangeData;

public class WebViewExchangeActivity extends WebViewCommonActivity {
    /**
     * Set by a businessType "5" prompt and cleared by handleBack. While it is true, the next back
     * press re-sends the balance instead of leaving the screen.
     */
    private boolean needsBalanceRefresh = false;

    /**
     * The page address from WebUrlProvider travels to the new activity under the "url" extra.
     */
    public static void start(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("url", WebUrlProvider.getUrl(4));
        Intent intent = new Intent(context, WebViewExchangeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the page callback with one that pushes the balance on load and handles the
        // page's prompts.
        setWebViewCallback(new PageCallback() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Runs on every finished load, reloads included, so each load gets the wallet
                // figures whenever wallet info is available.
                pushBalance();
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                DTLog.d("WebViewWithDrawActivity", "onJsPrompt message = " + message);
                Uri uri = Uri.parse(message);
                // Only prompts with scheme "js" and authority "elrania" are acted on. Any other
                // prompt is still cancelled below.
                if ("js".equals(uri.getScheme()) && "elrania".equals(uri.getAuthority())) {
                    String value = uri.getQueryParameter("arg");
                    DTLog.d("WebViewWithDrawActivity", "onJsPrompt value = " + value);
                    ExChangeData exChangeData = JsonHelper.fromJson(value, ExChangeData.class);
                    DTLog.d("WebViewWithDrawActivity", "exChangeData.businessType = " + exChangeData.businessType);
                    // A type 3 request is relabelled as type 2, and the client data built from it
                    // is sent back to the page.
                    if (exChangeData.businessType.equals("3")) {
                        exChangeData.businessType = "2";
                        DTLog.d("WebViewWithDrawActivity", "exChangeData = " + exChangeData.toString());
                        // ClientJsDataProvider wraps the modified request, and JsonHelper turns it
                        // into the JSON string that callJs hands to androidCallJS.
                        String messageToJs = JsonHelper.serialize(ClientJsDataProvider.getClientToJsData(exChangeData)).toString();
                        DTLog.d("WebViewWithDrawActivity", "JWTUtils.getClientToJsBaseData()).toString() = " + ClientJsDataProvider.getClientToJsBaseData().toString());
                        DTLog.d("WebViewWithDrawActivity", "msg = " + messageToJs);
                        callJs(messageToJs);
                    }else if (exChangeData.businessType.equals("4")) {//finish
                        if (exChangeData.isSuccess) {
                            ToastUtil.showMessage(getApplicationContext(), getString(R.string.subbessfully_submit));
                        }else {
                            ToastUtil.showMessage(getApplicationContext(), getString(R.string.failed_submit));
                        }
                        // Closes the screen whether or not the submit succeeded. Only the toast
                        // text differs.
                        finish();
                    }else if(exChangeData.businessType.equals("5")){//alert exchange balance is changed
                        // Nothing is sent to the page here. The refresh waits for the next back
                        // press.
                        needsBalanceRefresh = true;
                    }
                }
                // Cancelling makes the page's prompt() return null without showing a dialog.
                // Returning true tells the WebView the prompt was handled.
                result.cancel();
                return true;
            }
        });
    }

    /**
     * Example: a'b\c becomes a\'b\\c, which survives inside a single-quoted JavaScript string.
     * Backslashes are doubled first, because doing quotes first would double the backslashes just
     * added.
     */
    private static String escapeForJs(String data) {
        return data.replace("\\", "\\\\").replace("'", "\\'");
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void callJs(String data) {
        // Returns quietly when the base activity holds no web view.
        if (webView == null) return;
        // Older platform versions run the script by loading a javascript: URL, which gives nothing
        // back. Otherwise evaluateJavascript runs it and the returned value is logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The data goes inside single quotes in the script, so backslashes and ' characters
            // are escaped first.
            webView.loadUrl("javascript:androidCallJS('" + escapeForJs(data) + "')");
        } else {
            webView.evaluateJavascript("javascript:androidCallJS('" + escapeForJs(data) + "')", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    logResult((String) value);
                }

                public void logResult(String value){
                    DTLog.d("WebViewWithDrawActivity",
                            "Client call js result = " + value);
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void pushBalance(){

        // Sends nothing when wallet info or its content is not loaded, so the page then gets no
        // balance.
        if (WalletManager.getInstance().getWalletInfo() != null) {
            DTWalletGetResponse.ContentBean contentBean = WalletManager.getInstance().getWalletInfo().getContent();
            if(null != contentBean){
                //{"balanceStr":"[Your Token] ≈ $0.34", "businessType":"1", "totalPoint":11420000.0}
                String balanceStr = "$" + contentBean.getDollar();

                // balanceStr is the token number followed by a point label from resources, then
                // "≈", then the dollar amount with a "$" prefix, as in the sample above.
                String contentStr = contentBean.getTokenNumber() + getString(R.string.connect_top_point_item);
                String content = contentStr+"\u2248"+balanceStr;
                JsonObject dataBody = new JsonObject();
                dataBody.addProperty("balanceStr", content);
                dataBody.addProperty("businessType", "1");
                // totalPoint goes to the page as a JSON number, not as text.
                dataBody.addProperty("totalPoint", Double.valueOf(contentBean.getTokenNumber()));

                callJs(dataBody.toString());
            }

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Both its down and up events are used up, so the
        // base class never sees back, and handleBack runs once, on the up event.
        if (event.getKeyCode() == 4) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                handleBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void handleBack(){
        // The first back press after a balance-change alert re-sends the balance and clears the
        // flag. The next press leaves normally.
        if(needsBalanceRefresh){
            needsBalanceRefresh = false;
            pushBalance();
        }else{
            super.onBackPressed();
        }
    }
}
