/*
 * Keeps one q_2 instance, created at class load and shared by every caller.
 */
package app.holders;

import qh.q_2;

public abstract class ReaderHolder {

    public static final q_2 reader = new q_2();
}
