package me.elrania.app.im.util;

/**
 * Another name the code uses for the checks of {@link Assertions}.
 */
public final class AssertUtil extends Assertions {

    private AssertUtil() {
    }
}
