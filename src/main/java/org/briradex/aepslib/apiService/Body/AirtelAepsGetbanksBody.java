/*
 * Request body that sends bcId and accesstoken as the JSON keys "bcId" and "accesstoken".
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelAepsGetbanksBody {

    @Expose
    @SerializedName("bcId")
    private String bcId;

    /**
     * The key is all lower case, "accesstoken", and Gson matches keys exactly.
     */
    @Expose
    @SerializedName("accesstoken")
    private String accesstoken;

    public String getBcId() {
        return bcId;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }


}
