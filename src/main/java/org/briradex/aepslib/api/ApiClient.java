package org.briradex.aepslib.api;

import j.z;

import java.util.concurrent.TimeUnit;

import m.m_2;

public class ApiClient {

    private static m_2 retrofit;

    /**
     * A new client is built for every call; callers that want reuse must keep the returned
     * service.
     */
    public static AepsService createService(String baseUrl) {
        return buildRetrofit(baseUrl).a(AepsService.class);
    }

    private static m_2 buildRetrofit(String baseUrl) {
        z.a builder = new z.a();
        // All three timeouts are 100 seconds each.
        builder.b(100, TimeUnit.SECONDS);
        builder.a(100, TimeUnit.SECONDS);
        builder.c(100, TimeUnit.SECONDS);

        z httpClient = builder.a();

        m_2.b b = new m_2.b().a(baseUrl)
                .a(m.p.a.a.a())
                .a(httpClient);

        // The static field is replaced on every build, so it always holds the most recent
        // instance.
        retrofit = b.a();
        return retrofit;
    }
}
