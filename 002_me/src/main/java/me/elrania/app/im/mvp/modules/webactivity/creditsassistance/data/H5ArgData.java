package me.elrania.app.im.mvp.modules.webactivity.creditsassistance.data;

/**
 * The JSON in the "arg" query parameter of a link that opens an H5 page in the app.
 */
public class H5ArgData {
    public String url;

    @Override
    public String toString() {
        return "H5ArgData{url=" + url + "}";
    }
}
