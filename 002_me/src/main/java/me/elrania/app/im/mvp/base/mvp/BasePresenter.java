package me.elrania.app.im.mvp.base.mvp;

/**
 * A presenter of the mvp pages; start loads what its view shows.
 */
public interface BasePresenter {

    void start();
}
