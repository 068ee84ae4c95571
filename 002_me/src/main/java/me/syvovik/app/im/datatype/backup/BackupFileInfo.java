/*
 * One backup listing entry: key, size, times, a directory flag and a selection flag.
 */
package me.syvovik.app.im.datatype.backup;

public class BackupFileInfo {
    public boolean isDir;
    public boolean isSelected;
    public String key;
    public Object lastModified;
    public String lifeTime;
    public Object name;
    public int size;
    public long time;
}
