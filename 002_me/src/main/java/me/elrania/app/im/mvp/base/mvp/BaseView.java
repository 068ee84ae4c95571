package me.elrania.app.im.mvp.base.mvp;

/**
 * A view of the mvp pages, given its presenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
