/*
 * Single callback for the last-recharge list; callers read the reply status from UserSession, not
 * from the list.
 */
package com.norvalia.callback;

import com.norvalia.model.RechargeInfo;

import java.util.ArrayList;

/**
 * Called with the last recharges when GetLastRecharge is answered; the status is in UserSession.
 */
public interface RechargeListener {
    void onResponse(ArrayList<RechargeInfo> rechargeList);
}
