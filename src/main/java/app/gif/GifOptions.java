/*
 * Declares two request options with their defaults: the GIF decode format, set to
 * DecodeFormat.DEFAULT, and a disable-animation flag, set to false. StreamGifDecoder reads the
 * flag before it decodes.
 */
package app.gif;

import load.DecodeFormat;
import load.Option;

public abstract class GifOptions {
    public static final Option decodeFormatOption;

    static {
        DecodeFormat decodeFormat = DecodeFormat.DEFAULT;
        decodeFormatOption = Option.of(decodeFormat, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    }

    public static final Option disableAnimationOption;

    static {
        Boolean bool = Boolean.FALSE;
        disableAnimationOption = Option.of(bool, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
    }
}
