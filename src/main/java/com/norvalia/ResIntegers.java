/*
 * Holds the R.integer id, not the length; read the value with getResources().getInteger.
 */
package com.norvalia;

/**
 * Integer resource ids: the length of the SMS PIN.
 */
public final class ResIntegers {
    public static final int smspin_length = R.integer.smspin_length;
}
