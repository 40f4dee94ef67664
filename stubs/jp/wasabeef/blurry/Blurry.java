// Stand-in for Blurry (jp.wasabeef:blurry, not served): Blurry.with(context)...from(bitmap).into(view)
// blurs a bitmap with Blur.of and shows it in an ImageView, on a background thread when async.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.blurry.internal.Blur;
import jp.wasabeef.blurry.internal.BlurFactor;

public final class Blurry {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Blurry() {
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        /**
         * The colour stays Color.TRANSPARENT because this stub's Composer has no colour setter,
         * unlike Blurry, whose Composer has color(int) to lay a tint over the blur.
         */
        private final BlurFactor factor = new BlurFactor();
        private boolean async;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            factor.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            factor.sampling = sampling;
            return this;
        }

        public Composer async() {
            async = true;
            return this;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(context, bitmap, factor, async);
        }
    }

    public static class BitmapComposer {
        private final Context context;
        private final Bitmap bitmap;
        private final BlurFactor factor;
        private final boolean async;

        BitmapComposer(Context context, Bitmap bitmap, BlurFactor factor, boolean async) {
            this.context = context;
            this.bitmap = bitmap;
            this.factor = factor;
            this.async = async;
        }

        public void into(final ImageView target) {
            factor.width = bitmap.getWidth();
            factor.height = bitmap.getHeight();
            if (!async) {
                target.setImageBitmap(Blur.of(context, bitmap, factor));
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = Blur.of(context, bitmap, factor);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageBitmap(blurred);
                        }
                    });
                }
            });
        }
    }
}
