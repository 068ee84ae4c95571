package me.syvovik.im.core.connect;

/**
 * The id of the edge server the client is connected to.
 */
public class EsIdSource {
    public static final EsIdSource INSTANCE = new EsIdSource();
    private int esId = 1;

    public int getEsId() {
        return esId;
    }

    public String getId() {
        return String.valueOf(esId);
    }

    public void setEsId(int esId) {
        this.esId = esId;
    }
}
