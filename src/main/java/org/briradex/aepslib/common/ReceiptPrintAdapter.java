/*
 * Serves a one-page PDF to the Android print framework. onLayout keeps the chosen PrintAttributes,
 * and onWrite needs them to size the page, so a write depends on an earlier layout.
 */
package org.briradex.aepslib.common;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.briradex.aepslib.apiService.Body.PrintDataModel;

/**
 * Prints a receipt on one page: the brand and the status as headings, then one "label: value" line
 * per row.
 */
public class ReceiptPrintAdapter extends PrintDocumentAdapter {
    private final Activity activity;
    private final ArrayList<PrintDataModel> rows;
    private final String title;
    private final String brand;
    private PrintAttributes attributes;

    public ReceiptPrintAdapter(Activity activity, ArrayList<PrintDataModel> rows, String title, String brand) {
        this.activity = activity;
        this.rows = rows;
        this.title = title;
        this.brand = brand;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // Saved before the cancel check, so every layout's attributes replace the previous ones.
        attributes = newAttributes;
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(brand + "_receipt.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(1)
                .build();
        // Reports a changed layout only when the attributes differ, which lets the framework skip
        // a rewrite when nothing changed.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // Requested page ranges and cancellation are ignored; the one page is always drawn in
        // full.
        PrintedPdfDocument document = new PrintedPdfDocument(activity, attributes);
        PdfDocument.Page page = document.startPage(0);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(16);
        paint.setFakeBoldText(true);
        // Baselines in points from the top: the brand at 48 and the title at 72. A 12-point gap
        // follows, so the first row sits at 104 and each further row 20 lower; the third row, for
        // example, is at 144.
        int y = 48;
        canvas.drawText(brand, 36, y, paint);
        canvas.drawText(title, 36, y += 24, paint);
        paint.setFakeBoldText(false);
        paint.setTextSize(12);
        y += 12;
        for (PrintDataModel row : rows) {
            canvas.drawText(row.getLabel() + ": " + row.getValue(), 36, y += 20, paint);
        }
        document.finishPage(page);
        try {
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            // ALL_PAGES is reported because the single page covers any range asked for.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            callback.onWriteFailed(e.toString());
        } finally {
            // Closing in finally frees the document whether the write succeeded or failed.
            document.close();
        }
    }
}
