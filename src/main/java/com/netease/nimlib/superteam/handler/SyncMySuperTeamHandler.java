/*
 * Applies a successful sync of the current user's own super team memberships. Each returned
 * property becomes a member, the batch goes to SuperTeamManager.updateMembers tagged as a sync,
 * and the response timetag is stored so later syncs can start from it. A failed response changes
 * nothing, not even the timetag.
 */
package com.netease.nimlib.superteam.handler;

import com.netease.nimlib.biz.TimetagStore;
import com.netease.nimlib.biz.handler.ResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.superteam.SuperTeamManager;
import com.netease.nimlib.superteam.SuperTeamMemberImpl;
import com.netease.nimlib.superteam.model.SuperTeamSource;
import com.netease.nimlib.superteam.response.SyncMySuperTeamMemberResponse;

import java.util.ArrayList;

public class SyncMySuperTeamHandler extends ResponseHandler {
    @Override
    public void processResponse(Response response) {
        if (!response.isSuccess()) {
            return;
        }
        SyncMySuperTeamMemberResponse syncResponse = (SyncMySuperTeamMemberResponse) response;
        long timetag = syncResponse.getTimetag();
        ArrayList arrayList = new ArrayList();
        for (Property property : syncResponse.getMembers()) {
            arrayList.add(SuperTeamMemberImpl.fromProperty(property));
        }
        NimLog.info("ui", "sync my super team member size=" + arrayList.size() + ", response timetag=" + timetag);
        // An empty member list skips the update, but the timetag below is still saved.
        if (arrayList.size() > 0) {
            SuperTeamManager.updateMembers(arrayList, SuperTeamSource.SYNC);
        }
        TimetagStore.saveMySuperTeamMemberTimetag(timetag);
    }
}
