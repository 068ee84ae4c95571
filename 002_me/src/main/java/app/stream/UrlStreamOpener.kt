/*
 * Opens a URL string as an input stream through a shared instance.
 */
package app.stream

import java.io.InputStream
import java.net.URL

class UrlStreamOpener {
    companion object { val instance = UrlStreamOpener() }
    fun a(url: String): InputStream {
        // Malformed URLs throw; the caller must close the returned stream.
        return URL(url).openStream()
    }
}
