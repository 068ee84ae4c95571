/*
 * Describes the sound a notification plays as one Serializable object: the type tag says whether
 * the system-ringtone metadata or the custom-file metadata applies. Both metadata objects are
 * created along with the holder, so readers can dereference either without a null check. They are
 * non-static inner classes, so Java serialization also writes the enclosing holder with them.
 */
package me.elrania.app.im.notification;

import java.io.Serializable;

public class AudioResourceForNotification implements Serializable{
	public enum AudioResourcesType {
		SystemRingtone, CustomRingtone, CustomMusic
	}
	
    public AudioResourcesType mAudioResourcesType = AudioResourcesType.SystemRingtone;
    public SystemAudioMetaData mSystemAudioMetaData = this.new SystemAudioMetaData();
    public CustomAudioMetaData mCustomAudioMetaData = this.new CustomAudioMetaData();
    
    public class SystemAudioMetaData implements Serializable{
    	/**
    	 * The default -1 is the same value the settings cache stores in ringsSelectedPosition to
    	 * mean "not a system ringtone".
    	 */
    	public int position = -1;
    	public int name;
    	public int res = -1;
    	@Override
    	public String toString() {
    		return "SystemAudioMetaData{" +
    				"position=" + position +
    				", name='" + name + '\'' +
    				", res=" + res +
    				'}';
    	}
    }
    
    public class CustomAudioMetaData implements Serializable{
    	public String path = "";
    	public String name = "";
    	public boolean isRingtone=false;
    	public boolean isMusic=false;
    	@Override
    	public String toString() {
    		return "CustomAudioMetaData{" +
    				"path='" + path + '\'' +
    				", name='" + name + '\'' +
					", isRingtone=" + isRingtone +
					", isMusic=" + isMusic +
					'}';
    	}
    }

	@Override
	public String toString() {
		return "AudioResourceForNotification{" +
				"mAudioResourcesType=" + mAudioResourcesType +
				", mSystemAudioMetaData=" + mSystemAudioMetaData.toString() +
				", mCustomAudioMetaData=" + mCustomAudioMetaData.toString() +
				'}';
	}
}
