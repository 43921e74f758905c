/*
 * Drives a GIF animation one frame at a time. loadNextFrame advances the sequence pointer, takes
 * the display time from the current frame's delay, and sends a request into a FarmerInfoUiModel
 * target tied to the main-thread handler. When a frame arrives, onFrameReady makes it
 * displayedFrame, updates the registered drawables and their loop counts, and sends the replaced
 * frame to the handler as message 2. It then asks for the next frame. The started, loading and
 * cleared flags gate this loop: at most one load runs at a time, frames that arrive while stopped
 * wait in pendingFrame, and frames that arrive after clearing go straight to message 2.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.k_2;
import com.bumptech.glide.m_2;

import com.google.crypto.tink.internal.t_2;

import decoder.Frame;
import decoder.FrameSequence;
import decoder.SequenceHeader;
import decoder.StandardFrameSequence;

import engine.FlowRetry;

import load.ProfileScreenState;

import pool.BitmapPool;

import request.RequestOptions;

import signature.ObjectKey;

import transform.BitmapTransformation;

import util.StoreService;

import v4.Verify;

import java.util.ArrayList;

public final class GifFrameLoader {
    public final ArrayList callbacks;
    public boolean cleared;
    public FarmerInfoUiModel displayedFrame;
    public final FrameSequence frameReader;
    public final Handler handler;
    public int height;
    public boolean loading;
    public FarmerInfoUiModel nextFrame;
    public FarmerInfoUiModel pendingFrame;
    public final BitmapPool bitmapPool;
    public k_2 requestBuilder;
    public final m_2 requestManager;
    public boolean started;
    public int byteSize;
    public int width;
    public Bitmap firstFrame;

    public GifFrameLoader(
            com.bumptech.glide.b_2 glide,
            StandardFrameSequence frameSequence,
            int targetWidth,
            int targetHeight,
            BitmapTransformation transformation,
            Bitmap firstFrame
    ) {
        this.callbacks = new ArrayList();

        BitmapPool pool = glide.a;
        Context base = glide.c.getBaseContext();
        m_2 rm = com.bumptech.glide.b_2.b(base).c(base);

        Context base2 = glide.c.getBaseContext();
        k_2 builder = com.bumptech.glide.b_2.b(base2).c(base2).e();
        // Frame requests use the FlowRetry.DEFAULT disk cache strategy and the animation pool,
        // skip the memory cache and are sized to targetWidth by targetHeight.
        k_2 request = builder.C_2(
                ((RequestOptions)
                        ((RequestOptions)
                                ((RequestOptions) new RequestOptions().diskCacheStrategy(FlowRetry.DEFAULT))
                                        .useAnimationPool())
                                .skipMemoryCache())
                        .override(targetWidth, targetHeight)
        );

        this.requestManager = rm;
        // Messages are handled on the main looper by MarkdownInfoItemUiModel(this, 0), so frame
        // delivery reaches this loader on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), new MarkdownInfoItemUiModel(this, 0));
        this.bitmapPool = pool;
        this.requestBuilder = request;
        this.frameReader = frameSequence;

        // setFrame adds the transformation to requestBuilder, so it must run after requestBuilder
        // is assigned above.
        setFrame(transformation, firstFrame);
    }

    public final void loadNextFrame() {
        // Does nothing while stopped or while a request is already running, which keeps at most
        // one frame in flight.
        if (!this.started || this.loading) {
            return;
        }

        // A frame that arrived while stopped is shown now instead of starting a new load.
        FarmerInfoUiModel deferred = this.pendingFrame;
        if (deferred != null) {
            this.pendingFrame = null;
            onFrameReady(deferred);
            return;
        }

        this.loading = true;
        FrameSequence frameSequence = this.frameReader;
        StandardFrameSequence sequence = (StandardFrameSequence) frameSequence;

        // The delay is that of the frame at the current pointer. It is 0 when there are no frames
        // or the pointer is negative, and -1 when the pointer is past the last frame.
        int targetDelay = 0;
        SequenceHeader meta = sequence.header;
        if (meta.frameCount > 0) {
            int idx = sequence.framePointer;
            if (idx >= 0) {
                if (idx < meta.frameCount) {
                    targetDelay = ((Frame) meta.frames.get(idx)).delay;
                } else {
                    targetDelay = -1;
                }
            }
        }

        long nextUptime = SystemClock.uptimeMillis() + (long) targetDelay;
        // The pointer wraps around. With 10 frames, pointer 9 becomes 0 and pointer -1 becomes 0.
        int nextIdx = (sequence.framePointer + 1) % sequence.header.frameCount;
        sequence.framePointer = nextIdx;

        this.nextFrame = new FarmerInfoUiModel(this.handler, nextIdx, nextUptime);

        k_2 req = this.requestBuilder;
        // A random signature gives every request its own cache key, so a frame already cached is
        // not served again.
        ObjectKey tp = new ObjectKey(Math.random());

        req = req.C_2((RequestOptions) new RequestOptions().signature(tp));
        req = req.I(frameSequence);

        FarmerInfoUiModel target = this.nextFrame;
        // The result lands in nextFrame, which carries nextIdx and nextUptime to the handler.
        req.G(target, null, req, t_2.t);
    }

    public final void onFrameReady(FarmerInfoUiModel frame) {
        // The flag is reset first so that the loadNextFrame call at the end can start the next
        // request.
        this.loading = false;

        // Once cleared, the arriving frame goes straight to the handler as message 2, and no
        // further load starts.
        if (this.cleared) {
            this.handler.obtainMessage(2, frame).sendToTarget();
            return;
        }

        // While stopped, the frame is parked without asking for another one; the next
        // loadNextFrame after a restart shows it.
        if (!this.started) {
            this.pendingFrame = frame;
            return;
        }

        // A frame without a resource is not displayed, but loading still goes on below.
        if (frame.resource != null) {
            // The first-frame bitmap returns to the pool as soon as a decoded frame replaces it.
            Bitmap old = this.firstFrame;
            if (old != null) {
                BitmapPool pool = this.bitmapPool;
                pool.put(old);
                this.firstFrame = null;
            }

            FarmerInfoUiModel prev = this.displayedFrame;
            this.displayedFrame = frame;

            ArrayList cbs = this.callbacks;
            for (int i = cbs.size() - 1; i >= 0; i--) {
                GifDrawable drawable = (GifDrawable) ((LinkedProductsUiModel) cbs.get(i));

                // Find the outermost callback in the drawable chain
                Drawable.Callback chainCb = drawable.getCallback();
                while (chainCb instanceof Drawable) {
                    chainCb = ((Drawable) chainCb).getCallback();
                }

                // A drawable with no host at the end of its callback chain is stopped and
                // invalidated.
                if (chainCb == null) {
                    drawable.stop();
                    drawable.invalidateSelf();
                } else {
                    drawable.invalidateSelf();
                    GifFrameLoader loader = drawable.state.frameLoader;
                    FarmerInfoUiModel df = loader.displayedFrame;
                    // A loop is counted when the displayed frame is the last one. With 8 frames
                    // that is index 7.
                    int frameIndex = (df != null) ? df.index : -1;

                    int last = ((StandardFrameSequence) loader.frameReader).header.frameCount - 1;
                    if (frameIndex == last) {
                        drawable.loopsCompleted++;
                    }

                    int max = drawable.maxLoops;
                    // A maxLoops of -1 means no limit. Otherwise the drawable stops once
                    // loopsCompleted reaches maxLoops, for example after 3 loops when maxLoops is
                    // 3.
                    if (max != -1 && drawable.loopsCompleted >= max) {
                        drawable.stop();
                    }
                }
            }

            if (prev != null) {
                // The replaced frame goes to the handler only after every drawable has moved on to
                // the new one.
                this.handler.obtainMessage(2, prev).sendToTarget();
            }
        }

        loadNextFrame();
    }

    /**
     * Both arguments must be non-null. Each call adds the transformation to requestBuilder and
     * records the frame's byte size and dimensions.
     */
    public final void setFrame(ProfileScreenState transformation, Bitmap frame) {
        Verify.notNull(transformation);
        Verify.notNull(frame);

        this.firstFrame = frame;

        this.requestBuilder = this.requestBuilder.C_2(new RequestOptions().transform(transformation, true));

        this.byteSize = StoreService.sizeOf(frame);
        this.width = frame.getWidth();
        this.height = frame.getHeight();
    }
}
