package hybrid.js.bridge.callback;

/**
 * Takes the answer to a web page's request, as the JSON text handed back to the page.
 */
public interface JSEventResultCallback {
    void onResult(String result);
}
