package org.briradex.aepslib.response;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Keys are capitalised ("Message", "StatusCode"), unlike the lowercase keys in the other
 * responses.
 */
public class StatusResponse {

    @a
    @c_2("Message")
    private String message;
    @a
    @c_2("StatusCode")
    private String statusCode;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

}
