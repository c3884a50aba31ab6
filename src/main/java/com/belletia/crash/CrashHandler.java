/*
 * Handles uncaught exceptions by printing the stack trace, letting BaseActivity.handleCrash react
 * using the stored context, and then passing the exception to the handler that was the default
 * when this object was created, so normal crash handling still happens afterwards.
 */
package com.belletia.crash;

import android.content.Context;

import com.belletia.BaseActivity;

public class CrashHandler implements
        java.lang.Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context = null;
    BaseActivity baseActivity;
    public CrashHandler(Context context) {
        this.context = context;
        // Must be captured before this handler is set as the default, or forwarding would call
        // back into this handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        baseActivity = new BaseActivity();

    }

    /**
     * This constructor ignores stack and leaves baseActivity null.
     */
    public CrashHandler(Context context, String stack) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {

        e.printStackTrace();
        BaseActivity.handleCrash(context);
        defaultHandler.uncaughtException(t, e);

    }
}
