/*
 * Chooses the request type from the method name and posts the id. On success it decodes the base64
 * document from the reply and writes it to a file under the app's files directory. The listener
 * gets the written File or null, and null covers a missing reply, a failing status, an STMSG that
 * is not an object, and any error while writing.
 */
package com.norvalia.task;

import android.content.Context;
import android.util.Base64;

import com.norvalia.BasePage;
import com.norvalia.MrRequestBuilder;
import com.norvalia.SoapPost;
import com.norvalia.listener.FileResponseListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the receipt of an offline-service transaction (GetOfflineTransactionReceipt, by
 * transaction id) or of a top-up request (GetTopupRequestReceipt, by order id). STMSG carries the
 * document in base64 (FILE) and its extension (FT); it is saved under the app's files and handed
 * to the listener, or null when there is none.
 */
public class ReceiptDownloadTask {
    private final Context context;
    private final FileResponseListener listener;
    private final String id;

    public ReceiptDownloadTask(Context context, FileResponseListener listener, String id) {
        this.context = context;
        this.listener = listener;
        this.id = id;
    }

    public void executeRequest(String method) {
        // Any method name other than exactly GetOfflineTransactionReceipt is sent as TRREC.
        String reqType = method.equals("GetOfflineTransactionReceipt") ? "OFFTRNREC" : "TRREC";
        BasePage.showProgress(context);
        SoapPost.send(context, method, MrRequestBuilder.buildOfflineOrStatusRequest(reqType, id), "Receipt", new SoapPost.Reply() {
            @Override
            public void onReply(JSONObject mrresp) {
                BasePage.dismissProgress();
                File file = null;
                // optJSONObject returns null when STMSG is not a JSON object, so such a reply
                // falls through to a null file.
                JSONObject doc = mrresp == null ? null : mrresp.optJSONObject("STMSG");
                if (doc != null && "0".equals(mrresp.optString("STCODE"))) {
                    try {
                        File dir = new File(context.getFilesDir(), "receipts");
                        // mkdirs creates the receipts folder on first use; its result is ignored
                        // because the FileOutputStream below fails into the catch if the folder is
                        // missing.
                        dir.mkdirs();
                        // The file is named after the id, with FT as the extension and pdf as the
                        // default. For example, id 123 with no FT gives receipts/123.pdf, and a
                        // second download of the same id overwrites it.
                        File out = new File(dir, id + "." + doc.optString("FT", "pdf"));
                        try (FileOutputStream stream = new FileOutputStream(out)) {
                            // getString throws when FILE is absent and Base64.decode throws on
                            // malformed input. Both land in the catch below, which leaves file
                            // null.
                            stream.write(Base64.decode(doc.getString("FILE"), Base64.DEFAULT));
                        }
                        // file is assigned only after the stream has closed without error, so a
                        // failure partway through still reports null.
                        file = out;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                listener.onFileReceived(file);
            }
        });
    }
}
