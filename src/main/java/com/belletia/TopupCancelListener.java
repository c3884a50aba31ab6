/*
 * Dialog click handler that only dismisses the dialog it belongs to; the TopupRequest given to the
 * constructor is not kept.
 */
package com.belletia;

import android.content.DialogInterface;

class TopupCancelListener implements DialogInterface.OnClickListener
{
    TopupCancelListener(TopupRequest topupRequest)
    {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
