package org.briradex.aepslib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.briradex.aepslib.apiService.Body.GetAepsEkycOtp;
import org.briradex.aepslib.response.TxnIdResponse;
import org.junit.After;
import org.junit.Test;

import retrofit2.Response;
import stubserver.Server;

public class ApiClientTest {
    private Server server;

    @After
    public void stop() {
        server.stop();
        System.clearProperty("mrecharge.server");
    }

    @Test
    public void callReachesTheSetServerAndParsesItsReply() throws Exception {
        server = Server.start(0);
        System.setProperty("mrecharge.server", server.url());
        GetAepsEkycOtp body = new GetAepsEkycOtp();
        body.setBcid("BC10021");
        body.setMobilenumber("9876543210");
        body.setAadharnumber("234123412346");
        body.setPannumber("ABCDE1234F");
        Response<TxnIdResponse> r = ApiClient.createService("https://uat.aeps-api.example/aeps/").ekycSendOtp(body).execute();
        assertEquals(200, r.code());
        assertEquals("000", r.body().getStatusCode());
        assertFalse(r.body().getData().get(0).getEncodeFpTxnId().isEmpty());
        assertEquals(r.body().getData().get(0).getPrimaryKeyId(),
                server.store.list("aepsEkyc").get(0).getAsJsonObject().get("primarykeyid").getAsString());
    }
}
