/*
 * Building an instance computes a new id and writes it to a static field shared by all instances.
 * toString on any older instance therefore returns the latest id.
 */
package app.crash.session;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a session ID from the current time, a sequence counter, the process id and a hash of the install id.
 */
public final class SessionIdGenerator {

    public static final AtomicLong sequenceCounter = new AtomicLong(0L);

    public static String sessionId;

    public SessionIdGenerator(InstallIdSource installIdSource) {
        // Ten bytes are packed big-endian: 4 bytes of epoch seconds, 2 of the millisecond
        // remainder, 2 of the sequence number and 2 of the process id.
        byte[] buffer = new byte[10];
        long time = new Date().getTime();
        long seconds = time / 1000;
        long ms = time % 1000;
        int sec = (int) seconds;
        int i = 0;
        ByteBuffer intBuffer = ByteBuffer.allocate(Integer.BYTES);
        intBuffer.putInt(sec);
        // A ByteBuffer starts big-endian, so putInt writes the most significant byte first; for
        // example, 0x01020304 becomes the bytes 01 02 03 04.
        intBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) intBuffer).position(0);
        byte[] fourBytes = intBuffer.array();
        buffer[i++] = fourBytes[0];
        buffer[i++] = fourBytes[1];
        buffer[i++] = fourBytes[2];
        buffer[i++] = fourBytes[3];
        // toShortBytes keeps only the low 16 bits. A millisecond value of 999 gives 03 E7, and a
        // sequence of 65537 wraps to 00 01.
        byte[] twoBytes = toShortBytes(ms);
        buffer[i++] = twoBytes[0];
        buffer[i++] = twoBytes[1];
        // The counter is static, so two ids built in the same millisecond still differ in these
        // two bytes.
        long seq = sequenceCounter.incrementAndGet();
        twoBytes = toShortBytes(seq);
        buffer[i++] = twoBytes[0];
        buffer[i++] = twoBytes[1];
        int pid = android.os.Process.myPid();
        twoBytes = toShortBytes(((Integer) pid).shortValue());
        buffer[i++] = twoBytes[0];
        buffer[i++] = twoBytes[1];
        String digest = DeviceInfoUtils.sha1Hex(installIdSource.getInstallIds().crashlyticsInstallId);
        String uid = DeviceInfoUtils.toHex(buffer);
        // The slices 0–12, 12–16 and 16–20 rejoin the first 20 characters of the buffer's hex
        // form. The first 12 characters of the install-id digest follow, and the whole id is
        // upper-cased.
        SessionIdGenerator.sessionId = String.format(Locale.US, "%s%s%s%s",
                uid.substring(0, 12),
                uid.substring(12, 16),
                uid.subSequence(16, 20),
                digest.substring(0, 12)).toUpperCase(Locale.US);
    }

    public static byte[] toShortBytes(long value) {
        short shortValue = (short) value;
        ByteBuffer shortBuffer = ByteBuffer.allocate(Short.BYTES);
        shortBuffer.putShort(shortValue);
        shortBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) shortBuffer).position(0);
        return shortBuffer.array();
    }

    @Override
    public String toString() {
        return sessionId;
    }
}
