/*
 * Groups one firm's top-up requests and totals their amounts for the group header.
 */
package com.norvalia.data;

import java.util.ArrayList;

/**
 * The pending top-up requests of one firm, shown as one group of the top-up request list; its
 * amount is the total of the requests' order amounts.
 */
public class TopupRequestGroup {
    private String firmName;
    /**
     * Created empty and returned directly by getRequests, so callers add requests to it in place.
     */
    private ArrayList<TopupRequest> requests = new ArrayList<>();

    public TopupRequestGroup(String firmName) {
        this.firmName = firmName;
    }

    public String getFirmName() {
        return firmName;
    }

    public ArrayList<TopupRequest> getRequests() {
        return requests;
    }

    /**
     * Parses each trimmed amount and adds it; amounts of 100 and 50.5 give "150.5", while 100 and
     * 50 give "150", because a whole total is printed without ".0".
     */
    public String getAmount() {
        double total = 0;
        for (TopupRequest request : requests) {
            try {
                total += Double.parseDouble(request.getAmount().trim());
            } catch (Exception ex) {
                // an amount that is not a number adds nothing
            }
        }
        return total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total);
    }
}
