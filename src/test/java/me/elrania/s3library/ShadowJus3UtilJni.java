// Stand-in for the native library "Jus3Util": a Robolectric shadow of Jus3UtilJni. The library holds the
// storage service's read account; the stand-in has none, so it names no account and no identity pool, and
// the default region.
package me.elrania.s3library;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "me.elrania.s3library.Jus3UtilJni")
public class ShadowJus3UtilJni {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String accessIdOfReadS3() {
        return "";
    }

    @Implementation
    protected String accessKeyOfReadS3() {
        return "";
    }

    @Implementation
    protected String pooldId() {
        return "";
    }

    @Implementation
    protected int region() {
        return 0;
    }
}
