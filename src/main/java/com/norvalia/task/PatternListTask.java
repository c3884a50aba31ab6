/*
 * Posts a pattern-list request built from the sddp value and maps each reply row to a
 * GroupPatternInfo, with an id and a name read under caller-given keys. No progress dialog is
 * shown. The callback always receives a list, which is empty when the reply is missing or its
 * STCODE is not "0".
 */
package com.norvalia.task;

import android.content.Context;

import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.PatternListCallback;
import com.norvalia.model.GroupPatternInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the discount patterns the member may look at (SOAP GetPatternList, REQTYPE GPL).
 */
public class PatternListTask {
    private final Context context;
    private final PatternListCallback callback;
    private final String idKey, nameKey;

    public PatternListTask(Context context, PatternListCallback callback, String idKey, String nameKey) {
        this.context = context;
        this.callback = callback;
        this.idKey = idKey;
        this.nameKey = nameKey;
    }

    /**
     * sddp is passed unchanged to MrRequestBuilder.buildGplRequest; this class does not interpret
     * it.
     */
    public void load(String method, int sddp) {
        SoapPost.send(context, method, MrRequestBuilder.buildGplRequest(sddp), "PatternList", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                ArrayList<GroupPatternInfo> patterns = new ArrayList<>();
                if (mrresp != null && "0".equals(mrresp.optString("STCODE"))) {
                    JSONArray rows = SoapPost.rows(mrresp);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        GroupPatternInfo info = new GroupPatternInfo();
                        // Both fields are read with optString, so a numeric id in the reply
                        // arrives as its text form; for example, 12 becomes "12".
                        info.setPatternId(row.optString(idKey));
                        info.setPatternName(row.optString(nameKey));
                        patterns.add(info);
                    }
                }
                callback.onPatternsLoaded(patterns);
            }
        });
    }
}
