/*
 * Delivers the child member list; the same members are already stored in ChildUserInfo when it
 * runs.
 */
package com.norvalia.listeners;

import com.norvalia.model.MemberInfo;

import java.util.ArrayList;

/**
 * Called with the child members of the GetMemberList reply, after they are stored in ChildUserInfo.
 */
public interface MemberListListener {
    void onMemberListLoaded(ArrayList<MemberInfo> memberList);
}
