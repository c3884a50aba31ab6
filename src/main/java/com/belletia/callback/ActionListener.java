/*
 * Callback for progress, given as a percentage, and for cancellation.
 */
package com.belletia.callback;

public interface ActionListener {
   public void onProgress(int percentage);
   public void onCancel();
 
}
