/*
 * Keeps one shared array of backup file descriptions. One caller stores it with setBackupFileInfos
 * and others read it back through the singleton. The array is kept as given and is null until it
 * is first set.
 */
package me.elrania.app.im.manager;

import me.syvovik.app.im.datatype.backup.BackupFileInfo;

public class BackupInfoManager {
	
	private BackupFileInfo[] backupFileInfos;
	
	public static final BackupInfoManager getInstance(){
		return BackupInfoManagerHolder.getInstance();
	}
	
	static public abstract class BackupInfoManagerHolder {
		private static final BackupInfoManager INSTANCE = new BackupInfoManager();
		
		public static BackupInfoManager getInstance() {
			return INSTANCE;
		}
	}
	
	public BackupFileInfo[] getBackupFileInfos() {
		return backupFileInfos;
	}

	public void setBackupFileInfos(BackupFileInfo[] backupFileInfos) {
		this.backupFileInfos = backupFileInfos;
	}
}
