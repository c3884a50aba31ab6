/*
 * Five strings written by Gson under bcId, custno, custname, saltkey and secretkey. There are
 * setters only, so any field left unset stays null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of CustRegistration: a new customer's mobile number and name, with the BC's id and keys.
 */
public class AepsCustRegistrationBody {
    @Expose
    @SerializedName("bcId")
    private String bcId;
    @Expose
    @SerializedName("custno")
    private String custno;
    /**
     * custname is the only field this body has that the mobile lookup body lacks; otherwise the
     * two carry the same keys.
     */
    @Expose
    @SerializedName("custname")
    private String custname;
    @Expose
    @SerializedName("saltkey")
    private String saltkey;
    @Expose
    @SerializedName("secretkey")
    private String secretkey;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
