package me.elrania.app.im.layouts;

import me.elrania.app.im.activity.MainElrania;

/**
 * Base of the main screen's tab pages that keep the hosting MainElrania; each sets it in its
 * constructor.
 */
public abstract class MyBaseLayout {

    protected MainElrania mMainElrania;
}
