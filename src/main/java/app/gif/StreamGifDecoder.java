/*
 * Decodes GIFs from an InputStream. The whole stream is buffered into a byte array, wrapped in a
 * ByteBuffer and handed to the injected gifDecoder. canDecode refuses when the disable-animation
 * option is true and otherwise accepts only streams whose header the parsers report as GIF.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import engine.Resource;

import headers.BundleFactory;

import load.Options;
import load.ResourceDecoder;

import pool.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayPool arrayPool;
    public final ResourceDecoder gifDecoder;
    public final List parsers;

    public StreamGifDecoder(List parsers, GifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean canDecode(Object obj, Options options) throws IOException {
        InputStream in = (InputStream) obj;
        // The option is read and unboxed directly, so Options must supply a value for it, such as
        // the declared default false.
        Boolean bool = (Boolean) options.get(GifOptions.disableAnimationOption);
        if (bool.booleanValue()) {
            return false;
        }
        ImageHeaderParser.ImageType imageType = BundleFactory.getType(this.arrayPool, in, this.parsers);
        ImageHeaderParser.ImageType type = ImageHeaderParser.ImageType.GIF;
        return (imageType == type);
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        InputStream in = (InputStream) obj;
        // The stream is read in 16 KiB chunks until read returns -1, so the whole input is held in
        // memory before decoding.
        ByteArrayOutputStream out = new ByteArrayOutputStream(16384);

        byte[] data;
        try {
            byte[] temp = new byte[16384];
            int read;
            while ((read = in.read(temp)) != -1) {
                out.write(temp, 0, read);
            }
            out.flush();
        } catch (IOException ioe) {
            // On a read failure a warning is logged when WARN (level 5) is enabled for the tag,
            // and null is returned instead of throwing.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", ioe);
            }
            return null;
        }

        data = out.toByteArray();

        ByteBuffer bb = ByteBuffer.wrap(data);
        // Width and height are passed through unchanged to gifDecoder.
        return this.gifDecoder.decode(bb, i, i2, options);
    }
}
