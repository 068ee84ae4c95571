/*
 * Keeps the local socket's name as one shared constant string.
 */
package me.elrania.app.im.datatype.enums;

public class DTConstDef {
    public static final String LOCAL_SOCKET_NAME = "tzim_local_socket";
}
