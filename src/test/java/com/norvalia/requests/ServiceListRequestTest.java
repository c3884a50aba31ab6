/*
 * Sends GetServiceList to the stub server through ServiceListRequest, then reads the stored
 * services back with BasePage.loadServicesByType. This shows that the reply fills the table the
 * lookup reads. The session mobile and SMS PIN are set before the send, and the test waits for the
 * callback before querying.
 */
package com.norvalia.requests;

import static org.junit.Assert.assertEquals;

import com.norvalia.BasePage;
import com.norvalia.Loopback;
import com.norvalia.model.ServiceInfo;
import com.norvalia.model.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServiceListRequestTest extends Loopback {

    @Test
    public void serviceListFillsTheOperatorTableThatLoadServicesByTypeReads() throws Exception {
        UserSession.setMobileNo("9876543210");
        UserSession.setSmsPwd("1234");
        // The callback stores the list here. It stays null until the reply has been handled, which
        // is what await tests.
        AtomicReference<ArrayList<ServiceInfo>> loaded = new AtomicReference<>();
        new ServiceListRequest(RuntimeEnvironment.getApplication(), loaded::set,
                "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID", true).send("GetServiceList");
        await(() -> loaded.get() != null);
        // The reply holds 13 services in all. Each lookup below returns only part of them.
        assertEquals(13, loaded.get().size());

        // Type "1" with mode "pr" returns three services, in the order the assertions check:
        // Airtel with SMS code RA first, and jio as the plans link of the second.
        ArrayList<ServiceInfo> prepaid = new BasePage().loadServicesByType(RuntimeEnvironment.getApplication(), "1", "pr", "");
        assertEquals(3, prepaid.size());
        assertEquals("Airtel", prepaid.get(0).getServiceName());
        assertEquals("RA", prepaid.get(0).getSmsCode());
        assertEquals("jio", prepaid.get(1).getPlansLink());
        // Mode "roffer" on the same type returns the OFFER entries instead.
        ArrayList<ServiceInfo> offers = new BasePage().loadServicesByType(RuntimeEnvironment.getApplication(), "1", "roffer", "");
        assertEquals("Airtel OFFER", offers.get(0).getServiceName());
        // A comma-separated type list "2,3" with mode "other" covers both types and gives two
        // services.
        assertEquals(2, new BasePage().loadServicesByType(RuntimeEnvironment.getApplication(), "2,3", "other", "").size());
    }
}
