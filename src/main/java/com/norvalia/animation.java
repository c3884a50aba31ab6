/*
 * Maps the two slide transition animations to constants so screens can refer to them.
 */
package com.norvalia;

/**
 * Animation ids of the screen transitions.
 */
public final class animation {
    public static final int pull_in_left = R.anim.pull_in_left;
    public static final int push_out_right = R.anim.push_out_right;
}
