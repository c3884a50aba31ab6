/*
 * Delivers the loaded services; OperatorList already holds them when this is called.
 */
package com.norvalia.listeners;

import com.norvalia.model.ServiceInfo;

import java.util.ArrayList;

/**
 * Called with the services of the GetServiceList reply, after they are stored in OperatorList.
 */
public interface ServiceListListener {
    void onServiceListLoaded(ArrayList<ServiceInfo> serviceList);
}
