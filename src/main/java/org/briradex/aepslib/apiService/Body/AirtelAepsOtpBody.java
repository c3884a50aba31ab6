/*
 * Request body with two flat string keys, "bcId" and "bcMobile".
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelAepsOtpBody {

    @Expose
    @SerializedName("bcId")
    private String bcId;

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }


    /**
     * The field is declared below the bcId accessors, and that placement has no effect on which
     * fields Gson writes.
     */
    @Expose
    @SerializedName("bcMobile")
    private String bcMobile;

    public String getBcMobile() {
        return bcMobile;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

}
