package me.elrania.app.im.game.views.fragments;

/**
 * A lottery page for sharing with friends; the screen gives it the share title.
 */
public class GameShareFragment extends GameFragment {
}
