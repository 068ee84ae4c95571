/*
 * Declares the callbacks GroupMgr makes with the server's answers to group commands. The add calls
 * also carry the command that was sent, so a listener can match an answer to its request.
 */
package me.elrania.app.im.manager;

import java.util.ArrayList;

import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;

/**
 * Told by GroupMgr of the server's answers to group commands, after GroupMgr handled them.
 */
public interface GroupMgrListener {

    void onAddGroupResponse(DTAddGroupResponse response, DTAddGroupCmd request);

    void onAddGroupUsersResponse(DTUpdateGroupUsersResponse response, DTUpdateGroupUsersCmd request);

    void onDeleteGroupResponse(DTDelGroupResponse response);

    /**
     * Gets the affected group ids instead of the original command.
     */
    void onDeleteGroupUserResponse(DTUpdateGroupUsersResponse response, ArrayList<Long> groupIDList);

    void onUpdateGroupNameResponse(DTUpdateGroupNameResponse response);
}
