/*
 * Holds two shared BankInfo lists, top banks and all banks, in one static instance reached through
 * getInstance. Each list is null until its setter runs, and the getters return the stored list
 * itself, so any change is seen by every reader.
 */
package org.briradex.aepslib.common;

import java.util.ArrayList;

import org.briradex.aepslib.response.BankInfo;

public class BankLists {

    ArrayList<BankInfo> topBanks;
    public static BankLists instance = new BankLists();
    ArrayList<BankInfo> allBanks;
    public static BankLists getInstance() {
        if (instance == null) {
            instance = new BankLists();
        }
        return instance;
    }

    public ArrayList<BankInfo> getTopBanks() {
        return topBanks;
    }

    public void setTopBanks(ArrayList<BankInfo> topBanks) {
        this.topBanks = topBanks;
    }

    public ArrayList<BankInfo> getAllBanks() {
        return allBanks;
    }

    public void setAllBanks(ArrayList<BankInfo> allBanks) {
        this.allBanks = allBanks;
    }
}
