/*
 * Holds a URL with start and end int positions, set directly.
 */
package me.elrania.app.im.util;

class LinkSpec {
    String url;
    int start;
    int end;

    public LinkSpec() {
    }
}
