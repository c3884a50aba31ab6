package com.norvalia;

import static org.junit.Assert.assertEquals;

import com.norvalia.model.UserSession;

import org.junit.Test;

public class MrRequestBuilderTest {

    @Test
    public void loginRequestCarriesTheCredentialsAndTheSessionLocation() {
        UserSession.setLatitude("18.52");
        UserSession.setLongitude("73.85");
        assertEquals("<MRREQ><REQTYPE>LOGIN</REQTYPE><USERID>retailer1</USERID><PWD>Retail@123</PWD><MODEL>Pixel</MODEL>"
                        + "<OS>14</OS><VER>22</VER><OTP>1</OTP><LAT>18.52</LAT><LONG>73.85</LONG></MRREQ>",
                MrRequestBuilder.buildLoginRequest(" retailer1 ", "Retail@123", "Pixel", "14", 22, 1));
    }

    @Test
    public void typedRequestCarriesTheSessionMobileAndPin() {
        UserSession.setMobileNo("9876543210 ");
        UserSession.setSmsPwd("1234");
        assertEquals("<MRREQ><REQTYPE>GSL</REQTYPE><MOBILENO>9876543210</MOBILENO><SMSPWD>1234</SMSPWD></MRREQ>",
                MrRequestBuilder.buildGslRequest());
        assertEquals("<MRREQ><REQTYPE>CHPAS</REQTYPE><MOBILENO>9876543210</MOBILENO><SMSPWD>1234</SMSPWD>"
                        + "<OLDPWD>old</OLDPWD><NEWPWD>new</NEWPWD></MRREQ>",
                MrRequestBuilder.buildChangePasswordRequest("old", "new"));
    }
}
