package org.briradex.aepslib.response;

import java.util.List;

import e.g.c.v.a;
import e.g.c.v.c_2;

/**
 * Every field stays null when its JSON key is absent, including the Data list.
 */
public class AuthTokenResponse {

    @a
    @c_2("statuscode")
    private String statusCode;

    @a
    @c_2("description")
    private String description;
    @a
    @c_2("Data")
    private List<AccessToken> data = null;

    public List<AccessToken> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * An inner class, so each instance is tied to an outer response object.
     */
    public class AccessToken {

        @a
        @c_2("accesstoken")
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }

    }

}
