/*
 * Measures the time between calls to a and e and hands it to the drawable. a records the current
 * time; e subtracts it, stores the milliseconds in the drawable's s field and calls
 * invalidateSelf.
 */
package imageloader;

import android.graphics.drawable.Animatable;

import v1.f;

public final class ImageLoadTimer extends f {
    public final w1.a_2 drawable;
    public long startTime;

    public ImageLoadTimer(w1.a_2 drawable) {
        this.drawable = drawable;
        // -1 marks that no start has been recorded. If e runs first, the result is the current
        // time plus one.
        startTime = -1;
    }

    @Override
    public final void a(String id) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void e(String id, L1.f imageInfo, Animatable animatable) {
        long timeElapsed = System.currentTimeMillis() - startTime;
        drawable.s = timeElapsed;
        drawable.invalidateSelf();
    }
}
