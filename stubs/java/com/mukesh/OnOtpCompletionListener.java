// Stand-in for the OtpView library (com.mukesh, not served on Maven Central): the completion callback.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
