package me.elrania.app.im.talk;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A walkie-talkie talk: one-to-one with a peer, or a group talk with a name and a group id. It
 * keeps each member's status.
 */
public class TalkSession implements Serializable {

    private final String id;
    private final boolean group;
    private String name;
    private long groupId;
    private String peerUserId;
    private final ArrayList<newGuideFragment> memberStatusList = new ArrayList<newGuideFragment>();

    public TalkSession(String id, boolean group, String name) {
        this.id = id;
        this.group = group;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public void setPeerUserId(String peerUserId) {
        this.peerUserId = peerUserId;
    }

    public ArrayList<newGuideFragment> getMemberStatusList() {
        return memberStatusList;
    }

    /**
     * A member already in the talk gets the new status; a new one is added.
     */
    public void putMember(newGuideFragment member) {
        for (newGuideFragment m : memberStatusList) {
            if (m.getUserId().equals(member.getUserId())) {
                m.setStatus(member.getStatus());
                return;
            }
        }
        memberStatusList.add(member);
    }
}
