/*
 * A duration field whose arithmetic always fails: both add methods throw
 * UnsupportedOperationException naming the wrapped type, k reports 0, t reports true and v reports
 * false. The synchronized factory y caches one instance per type in the static map b, so repeated
 * lookups for the same type return the same object. Equality, hashing and toString all read the
 * string a.a of the held type.
 */
package app.datetime.field;

import java.io.Serializable;
import java.util.HashMap;

public final class UnsupportedDurationField extends rj.i_2 implements Serializable {
    public static HashMap b;
    public final rj.j_2 a;

    /**
     * The map is created on first call with capacity 7 and filled one type at a time. The method
     * is synchronized because b is a shared static HashMap. The public constructor builds
     * instances that never enter this cache.
     */
    public static synchronized UnsupportedDurationField y(rj.j_2 durationFieldType) {
        UnsupportedDurationField field;

        if (b == null) {
            b = new HashMap(7);
            field = null;
        } else {
            field = (UnsupportedDurationField)b.get(durationFieldType);
        }

        if (field == null) {
            field = new UnsupportedDurationField(durationFieldType);
            b.put(durationFieldType, field);
        }

        return field;
    }

    @Override
    public int compareTo(Object object) {
        // The cast throws ClassCastException for an argument that is not an rj.i_2; any such
        // argument otherwise compares as 0.
        rj.i_2 durationField = (rj.i_2)object;
        return 0;
    }

    @Override
    public long a(int value, long instant) {
        throw new UnsupportedOperationException(a + " field is unsupported");
    }

    @Override
    public long b(long instant, long value) {
        throw new UnsupportedOperationException(a + " field is unsupported");
    }

    @Override
    public long k() {
        return 0;
    }

    @Override
    public rj.j_2 j() {
        return a;
    }

    @Override
    public boolean v() {
        return false;
    }

    @Override
    public boolean t() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof UnsupportedDurationField) {
            // Two instances are equal when their types hold equal a strings, and a null string
            // equals only a null string.
            String name0 = ((UnsupportedDurationField)object).a.a;

            String name = a.a;

            if (name0 == null) {
                return name == null;
            } else {
                return name0.equals(name);
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal instances hash alike.
        return a.a.hashCode();
    }

    @Override
    public String toString() {
        // For a type whose string is X this yields UnsupportedDurationField[X].
        StringBuilder stringBuilder = new StringBuilder("UnsupportedDurationField[");
        stringBuilder.append(a.a);
        return stringBuilder.append(']').toString();
    }

    public UnsupportedDurationField(rj.j_2 durationFieldType) {
        a = durationFieldType;
    }
}
