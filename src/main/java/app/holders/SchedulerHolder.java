/*
 * Creates three shared values at class load, each through f_2.l from an i_2 built with a different
 * number.
 */
package app.holders;

import bh.s_2;

import eg.f_2;

import app.common.i_2;

import qh.d0_2;

public abstract class SchedulerHolder {

    public static final s_2 ioScheduler = f_2.l(new i_2(4));

    public static final s_2 computeScheduler = f_2.l(new i_2(1));

    public static final s_2 uiScheduler = f_2.l(new i_2(2));

    static {
        // reading the field initializes its class
        int value = d0_2.c;
        // The result of this fourth call is discarded.
        f_2.l(new i_2(3));
    }
}
