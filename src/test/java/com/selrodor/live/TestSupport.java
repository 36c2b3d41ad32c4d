package com.selrodor.live;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the Robolectric tests.
 */
public class TestSupport {

    /** Waits up to 5 s for the first value posted to {@code live} from a background thread. */
    public static <T> T await(LiveData<T> live) throws InterruptedException {
        List<T> values = new ArrayList<>();
        // observeForever needs no lifecycle owner, so values arrive whenever the main looper runs.
        live.observeForever(values::add);
        // 500 rounds of 10 ms give the 5 s limit. Each round idles the main looper so that posted
        // values are delivered.
        for (int i = 0; i < 500 && values.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("nothing posted", values.isEmpty());
        // Only the first value counts; later ones are ignored.
        return values.get(0);
    }

    /** A PNG of the given size (needs native graphics). */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality, so decoding gives back exactly width x height.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
