package me.elrania.app.im.util;

/**
 * Another name the code uses for the actions of {@link BroadcastAction}.
 */
public final class BroadcastActions extends BroadcastAction {

    private BroadcastActions() {
    }
}
