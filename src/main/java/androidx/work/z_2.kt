/*
 * Built from a y_2, handing its a, b and c to j0_2.
 */
package androidx.work

class z_2(builder: y_2) : j0_2(builder.a, builder.b, builder.c)
