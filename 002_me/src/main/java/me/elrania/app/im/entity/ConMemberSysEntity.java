package me.elrania.app.im.entity;

import java.util.ArrayList;

/**
 * A group's member list as the sync message carries it (JSON): the group and its members.
 */
public class ConMemberSysEntity {
    private String groupSessionId;
    private ArrayList<ConMemberEntity> groupInfoForSynDevice = new ArrayList<ConMemberEntity>();

    public String getGroupSessionId() {
        return groupSessionId;
    }

    public ArrayList<ConMemberEntity> getGroupInfoForSynDevice() {
        return groupInfoForSynDevice;
    }
}
