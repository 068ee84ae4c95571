package me.syvovik.app.im.datatype.backup;

public class BackupFileInfo {
    public Object isDir;
    public boolean isSelected;
    public String key;
    public Object lastModified;
    public double lifeTime;
    public Object name;
    public int size;
    public long time;
}
