/*
 * Single callback for a receipt download; callers must check the file for null.
 */
package com.norvalia.listener;

import java.io.File;

/**
 * Receives a downloaded receipt file, or null when none could be saved; the status code and
 * message are in the session.
 */
public interface FileResponseListener {
    void onFileReceived(File file);
}
