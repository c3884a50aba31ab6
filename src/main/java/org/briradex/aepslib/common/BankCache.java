/*
 * Keeps one process-wide list of BankListResponse.Bank entries, stored by setBanks and read by
 * getBanks. getBanks returns null until setBanks runs and hands back the stored list itself, not a
 * copy.
 */
package org.briradex.aepslib.common;

import java.util.ArrayList;

import org.briradex.aepslib.response.BankListResponse;

public class BankCache {

    ArrayList<BankListResponse.Bank> banks;

    public static BankCache instance = new BankCache();
    public static BankCache getInstance() {
        if (instance == null) {
            instance = new BankCache();
        }
        return instance;
    }

    public ArrayList<BankListResponse.Bank> getBanks() {
        return banks;
    }

    public void updateBanks(ArrayList<BankListResponse.Bank> banks) {
    }

    public void setBanks(ArrayList<BankListResponse.Bank> banks) {
        this.banks = banks;
    }
}
