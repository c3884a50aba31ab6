/*
 * One-method callback for the loaded discount patterns; success or failure is read from the
 * session, not from the list.
 */
package com.norvalia.listener;

import com.norvalia.model.GroupPatternInfo;

import java.util.ArrayList;

/**
 * Receives the discount patterns (GetPatternList) once loaded; the status code and message are in
 * the session.
 */
public interface PatternListCallback {
    void onPatternsLoaded(ArrayList<GroupPatternInfo> patterns);
}
