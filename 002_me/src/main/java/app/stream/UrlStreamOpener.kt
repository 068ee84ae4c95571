package app.stream

import com.ironsource.sdk.utils.a.a_2
import java.io.InputStream
import java.net.URL

class UrlStreamOpener : a_2 {
    companion object { val instance = UrlStreamOpener() }
    /**
     * Malformed URLs throw MalformedURLException; the caller must close the returned stream.
     */
    override fun a(url: String): InputStream {
        return URL(url).openStream()
    }
}
