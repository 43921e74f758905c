package app.blur;

public final class ImageProcessingException extends RuntimeException {
}
