/*
 * Lists all of the member's complaints as soon as the screen opens. onCreate checks the network,
 * shows the progress dialog and sends a status request with an empty complaint id and date. The
 * reply handler closes the dialog. On success it turns each row into a ComplaintInfo with id,
 * type, detail, date, reply and status for ComplaintAdapter.
 */
package com.belletia;

import android.os.Bundle;
import android.widget.ListView;

import com.belletia.adapter.ComplaintAdapter;
import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.data.ComplaintInfo;
import com.norvalia.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's complaints with their status and reply (SOAP GetComplaintStatus, REQTYPE CMS with
 * no complaint id or date: all of them).
 */
public class ComplaintStatus extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlist);
        setupToolbar();
        showError(getString(R.string.txt_complaint_status));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        final ListView list = findViewById(R.id.list_report);
        // Without a network the screen stops here, with an empty list and no retry.
        if (!BasePage.isNetworkConnected(this)) {
            BasePage.showAlert(this, getString(R.string.checkinternet), R.drawable.error);
            return;
        }
        BasePage.showProgress(this);
        SoapPost.send(this, "GetComplaintStatus", MrRequestBuilder.buildCmsRequest("", ""), "ComplaintStatus", mrresp -> {
            BasePage.dismissProgress();
            // A null reply or a non-zero status code shows the message and leaves the list empty.
            if (mrresp == null || !UserSession.getStatusCode().equals("0")) {
                BasePage.showAlert(this, UserSession.getStatusMessage(), R.drawable.error);
                return;
            }
            ArrayList<ComplaintInfo> complaints = new ArrayList<>();
            JSONArray rows = SoapPost.rows(mrresp);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                ComplaintInfo info = new ComplaintInfo();
                info.setComplaintId(row.optString("CID"));
                info.setComplaintType(row.optString("CTYPE"));
                info.setDescription(row.optString("CDTL"));
                info.setComplaintDate(row.optString("CDATE"));
                info.setReply(row.optString("REPLY"));
                info.setStatus(row.optString("STATUS"));
                complaints.add(info);
            }
            // When the reply has no rows, the adapter gets an empty list rather than an error.
            list.setAdapter(new ComplaintAdapter(this, R.layout.complaint_row, complaints));
        });
    }

    @Override
    public void onBackPressed() {
        backToHome("support");
    }
}
