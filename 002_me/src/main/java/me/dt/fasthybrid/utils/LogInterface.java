package me.dt.fasthybrid.utils;

/**
 * Where the web bridge writes its log.
 */
public interface LogInterface {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
