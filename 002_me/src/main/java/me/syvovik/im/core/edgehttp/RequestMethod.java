/*
 * The method a DtHttpUtil request is built with; when the request is sent, it appears only in the
 * log line.
 */
package me.syvovik.im.core.edgehttp;

public enum RequestMethod {
    Get, Post;
}
