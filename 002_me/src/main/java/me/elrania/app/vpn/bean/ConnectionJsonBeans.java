/*
 * Holds the connection fields that go into a session report: index, ips tried, timing and byte
 * counts. It matches ConnectionBeans field for field except that it has no error text. The two are
 * unrelated by type, so filling one from the other means copying each field.
 */
package me.elrania.app.vpn.bean;

import java.io.Serializable;

/**
 * The part of a connection that the session report carries.
 */
public class ConnectionJsonBeans implements Serializable {
    /**
     * Primitive fields default to 0, so an unset idx, time or byte count cannot be told apart from
     * a reported 0.
     */
    private int idx;
    private String attempting_ips;
    private long connect_time;
    private long duration;
    private long recv_data_bytes;
    private long send_data_bytes;
    private long start_time;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getAttempting_ips() {
        return attempting_ips;
    }

    public void setAttempting_ips(String attempting_ips) {
        this.attempting_ips = attempting_ips;
    }

    public long getConnect_time() {
        return connect_time;
    }

    public void setConnect_time(long connect_time) {
        this.connect_time = connect_time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getRecv_data_bytes() {
        return recv_data_bytes;
    }

    public void setRecv_data_bytes(long recv_data_bytes) {
        this.recv_data_bytes = recv_data_bytes;
    }

    public long getSend_data_bytes() {
        return send_data_bytes;
    }

    public void setSend_data_bytes(long send_data_bytes) {
        this.send_data_bytes = send_data_bytes;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
