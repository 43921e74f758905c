package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapProcessor {
    boolean canProcess(@NonNull Context context, @NonNull Bitmap bitmap, float f);

    void process(@NonNull Bitmap bitmap, @NonNull Bitmap bitmap2);

    void release();
}
