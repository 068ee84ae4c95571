/*
 * Holds one session's totals, byte counts, rate and disconnect reason, with its list of
 * connections, as the native client reports them. The snake_case field and accessor names mirror
 * that report, so renaming them changes the names under which the values are read or written.
 */
package me.elrania.app.vpn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A whole session as the native client reports it in JSON.
 */
public class ConnectSessionBeans implements Serializable {
    /**
     * A double, unlike the long duration of each ConnectionBeans, so a fractional value is kept.
     */
    private double duration;
    private long send_data_bytes;
    private long recv_data_bytes;
    /**
     * Kept as text, not as a number, so any arithmetic must parse it first.
     */
    private String bps;
    /**
     * Stored as reported; nothing here keeps it equal to the size of connection.
     */
    private int connection_num;
    private String disconnected_reason;
    private String agt;
    /**
     * Null until set, so readers check it before iterating.
     */
    private List<ConnectionBeans> connection;

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public long getSend_data_bytes() {
        return send_data_bytes;
    }

    public void setSend_data_bytes(long send_data_bytes) {
        this.send_data_bytes = send_data_bytes;
    }

    public long getRecv_data_bytes() {
        return recv_data_bytes;
    }

    public void setRecv_data_bytes(long recv_data_bytes) {
        this.recv_data_bytes = recv_data_bytes;
    }

    public String getBps() {
        return bps;
    }

    public void setBps(String bps) {
        this.bps = bps;
    }

    public int getConnection_num() {
        return connection_num;
    }

    public void setConnection_num(int connection_num) {
        this.connection_num = connection_num;
    }

    public String getDisconnected_reason() {
        return disconnected_reason;
    }

    public void setDisconnected_reason(String disconnected_reason) {
        this.disconnected_reason = disconnected_reason;
    }

    public String getAgt() {
        return agt;
    }

    public void setAgt(String agt) {
        this.agt = agt;
    }

    public List<ConnectionBeans> getConnection() {
        return connection;
    }

    public void setConnection(List<ConnectionBeans> connection) {
        this.connection = connection;
    }
}
