package me.elrania.s3library;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Declares four native methods, three returning strings and one an int, implemented in the native
 * library Jus3Util, which loads when the class initializes.
 */
public final class Jus3UtilJni {

    public native String accessIdOfReadS3();

    public native String accessKeyOfReadS3();

    public native String pooldId();

    public native int region();

    static {
        // Builds a Companion and discards it; only the library load that follows has a visible
        // effect.
        new Companion(null);
        System.loadLibrary("Jus3Util");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
