/*
 * Holds one socket's values as mutable fields whose snake_case names carry over into the accessor
 * names. There are no checks and no derived values, so unset fields read as 0 or null.
 */
package me.elrania.app.vpn.data;

import java.io.Serializable;

/**
 * One socket of a session, as the native client reports it in its session detail JSON.
 */
public class SocketsDetail implements Serializable {
    private String connect_address;
    /**
     * An int stored as given; this class states no unit for it.
     */
    private int socket_duration;
    /**
     * last_quality and last_status are separate ints, and this class maps neither of them to a
     * meaning.
     */
    private int last_quality;
    private int last_status;
    /**
     * The keepalive counts are longs, so they do not wrap at 2147483647 as an int would.
     */
    private long send_keepalive_packets;
    private long recv_keepalive_packets;

    public String getConnect_address() {
        return connect_address;
    }

    public void setConnect_address(String connect_address) {
        this.connect_address = connect_address;
    }

    public int getSocket_duration() {
        return socket_duration;
    }

    public void setSocket_duration(int socket_duration) {
        this.socket_duration = socket_duration;
    }

    public int getLast_quality() {
        return last_quality;
    }

    public void setLast_quality(int last_quality) {
        this.last_quality = last_quality;
    }

    public int getLast_status() {
        return last_status;
    }

    public void setLast_status(int last_status) {
        this.last_status = last_status;
    }

    public long getSend_keepalive_packets() {
        return send_keepalive_packets;
    }

    public void setSend_keepalive_packets(long send_keepalive_packets) {
        this.send_keepalive_packets = send_keepalive_packets;
    }

    public long getRecv_keepalive_packets() {
        return recv_keepalive_packets;
    }

    public void setRecv_keepalive_packets(long recv_keepalive_packets) {
        this.recv_keepalive_packets = recv_keepalive_packets;
    }
}
