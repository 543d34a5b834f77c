/*
 * Applies a member sync for the one super team named by the response's team id. A refresh response
 * carries the full member list: it is written as the current set, and any stored member absent
 * from it is flagged invalid. Both lists go to the database in one call, then update and remove
 * notifications follow. An incremental response carries changes: entries whose valid flag is not 1
 * are deleted and reported as removed, and the rest get the team id and go through
 * SuperTeamManager.updateMembers. In both modes the timetag is saved, then user info is requested
 * for the accounts that need it.
 */
package com.netease.nimlib.superteam.handler;

import com.netease.nimlib.SdkState;
import com.netease.nimlib.biz.TimetagStore;
import com.netease.nimlib.biz.handler.ResponseHandler;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.notify.ObserverNotifier;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.superteam.SuperTeamDatabase;
import com.netease.nimlib.superteam.SuperTeamManager;
import com.netease.nimlib.superteam.SuperTeamMemberImpl;
import com.netease.nimlib.superteam.model.SuperTeamSource;
import com.netease.nimlib.superteam.response.SyncSuperTeamMemberResponse;
import com.netease.nimlib.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SyncSuperTeamMemberHandler extends ResponseHandler {
    @Override
    public void processResponse(Response response) {
        if (!response.isSuccess()) {
            return;
        }
        SyncSuperTeamMemberResponse syncResponse = (SyncSuperTeamMemberResponse) response;
        String tid = syncResponse.getTeamId();
        // arrayList holds members to keep or update, arrayList2 members to report as removed, and
        // arrayList3 the accounts whose user info should be fetched.
        ArrayList arrayList = new ArrayList();
        ArrayList<SuperTeamMemberImpl> arrayList2 = new ArrayList<>();
        List<String> arrayList3 = new ArrayList<>();
        if (syncResponse.isRefresh()) {
            // Collects the accounts in the full list so stored members that are gone can be found;
            // for example, stored a, b, c against returned a, c leaves b flagged invalid.
            HashSet hashSet = new HashSet();
            for (Property property : syncResponse.getMembers()) {
                SuperTeamMemberImpl member = SuperTeamMemberImpl.fromProperty(property);
                arrayList.add(member);
                hashSet.add(member.getAccount());
                // The current user's own membership record is also updated on its own, in addition
                // to the batch save.
                if (member.getAccount().equals(SdkState.getAccount())) {
                    SuperTeamManager.updateMyMember(member, SuperTeamSource.SYNC);
                }
                if (UserInfoHelper.shouldFetchUserInfo(member.getAccount())) {
                    arrayList3.add(member.getAccount());
                }
            }
            // stored members missing from the full list are marked as removed
            for (SuperTeamMemberImpl member : SuperTeamDatabase.queryMembers(tid)) {
                if (!hashSet.contains(member.getAccount())) {
                    member.setValid(0);
                    arrayList2.add(member);
                }
            }
            SuperTeamDatabase.saveMembers(tid, arrayList, arrayList2);
            ObserverNotifier.notifyMemberUpdate(arrayList, SuperTeamSource.SYNC);
            ObserverNotifier.notifyMemberRemove(arrayList2, SuperTeamSource.SYNC);
        } else {
            for (Property property : syncResponse.getMembers()) {
                SuperTeamMemberImpl member = SuperTeamMemberImpl.fromProperty(property);
                // Any valid value other than 1, not only 0, counts as a removal.
                if (member.getValid() != 1) {
                    SuperTeamDatabase.removeMember(tid, member.getAccount());
                    arrayList2.add(member);
                } else {
                    // Unlike the refresh branch, this branch sets the team id on the member
                    // explicitly before the update.
                    member.setTid(tid);
                    arrayList.add(member);
                    if (UserInfoHelper.shouldFetchUserInfo(member.getAccount())) {
                        arrayList3.add(member.getAccount());
                    }
                }
            }
            if (arrayList.size() > 0) {
                SuperTeamManager.updateMembers(arrayList, SuperTeamSource.SYNC);
            }
            ObserverNotifier.notifyMemberRemove(arrayList2, SuperTeamSource.SYNC);
        }
        TimetagStore.saveSuperTeamMemberTimetag(tid, syncResponse.getTimetag());
        if (!arrayList3.isEmpty()) {
            UserInfoHelper.fetchUserInfo(arrayList3);
        }
        NimLog.debug("SYNC_SUPER_TEAM_MEMBER", "refresh =  " + syncResponse.isRefresh() + ", tid = " + tid + " , member size = " + arrayList.size() + " , time = " + syncResponse.getTimetag());
    }
}
