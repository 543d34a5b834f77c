/*
 * Applies a super team info sync. A refresh response calls SuperTeamManager.clearTeams and then
 * collects every returned team. An incremental response sends each team either into the batch or,
 * when field 8 or field 13 is zero, into removal, first inserting it if the database lacks it. The
 * batch is saved and observers are notified once, and the new timetag is stored last.
 */
package com.netease.nimlib.superteam.handler;

import com.netease.nimlib.biz.TimetagStore;
import com.netease.nimlib.biz.handler.ResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.notify.ObserverNotifier;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.superteam.SuperTeamDatabase;
import com.netease.nimlib.superteam.SuperTeamImpl;
import com.netease.nimlib.superteam.SuperTeamManager;
import com.netease.nimlib.superteam.model.SuperTeamSource;
import com.netease.nimlib.superteam.response.SyncSuperTeamInfoResponse;

import java.util.ArrayList;

public class SyncSuperTeamInfoHandler extends ResponseHandler {
    @Override
    public void processResponse(Response response) {
        if (!response.isSuccess()) {
            return;
        }
        SyncSuperTeamInfoResponse syncResponse = (SyncSuperTeamInfoResponse) response;
        ArrayList arrayList = new ArrayList();
        if (syncResponse.isRefresh()) {
            SuperTeamManager.clearTeams();
            for (Property property : syncResponse.getTeams()) {
                arrayList.add(SuperTeamImpl.fromProperty(property));
            }
        } else {
            for (Property property : syncResponse.getTeams()) {
                // teams with both fields 8 and 13 set are saved in one batch below
                if (!(property.getInteger(8) == 0) && property.getInteger(13) != 0) {
                    arrayList.add(SuperTeamImpl.fromProperty(property));
                } else {
                    String sessionId = property.getString(1);
                    // A team not yet stored is first saved from the same property, so the removal
                    // that follows operates on a stored record.
                    if (SuperTeamDatabase.queryTeam(sessionId) == null) {
                        SuperTeamManager.updateTeam(SuperTeamImpl.fromProperty(property), SuperTeamSource.SYNC);
                    }
                    SuperTeamManager.removeTeam(sessionId, SuperTeamSource.SYNC, true, true);
                }
            }
        }
        if (arrayList.size() > 0) {
            SuperTeamDatabase.saveTeams(arrayList);
            NimLog.logSync("save team info and size is " + arrayList.size());
        }
        if (arrayList.size() > 0) {
            ObserverNotifier.notifySuperTeamUpdate(arrayList, SuperTeamSource.SYNC);
        }
        // The timetag is saved even when nothing was saved or notified, for example an incremental
        // sync in which every team was removed.
        TimetagStore.saveSuperTeamTimetag(syncResponse.getTimetag());
    }
}
