/*
 * Minimal request body that carries only "bcId". If the value is unset, a default Gson writes an
 * empty object {}.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Airtelaepsbody {
    @Expose
    @SerializedName("bcId")
    private String bcId;

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

}
