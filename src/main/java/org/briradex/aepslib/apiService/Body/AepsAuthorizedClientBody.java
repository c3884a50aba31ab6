/*
 * Carries five strings that Gson writes under the lower-case keys bcid, cpid, userid, saltkey and
 * secretkey. There are setters only, so the caller fills the object and it is read only when
 * serialized.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of getcpdetailsSDK: the BC and the keys the app was started with, asking for the BC's
 * profile (limits, RD device, logo).
 */
public class AepsAuthorizedClientBody {
    /**
     * The key is bcid in lower case, unlike the bcId key of the transaction bodies.
     */
    @Expose
    @SerializedName("bcid")
    private String bcid;
    @Expose
    @SerializedName("cpid")
    private String cpid;
    @Expose
    @SerializedName("userid")
    private String userid;
    @Expose
    @SerializedName("saltkey")
    private String saltkey;
    @Expose
    @SerializedName("secretkey")
    private String secretkey;

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
