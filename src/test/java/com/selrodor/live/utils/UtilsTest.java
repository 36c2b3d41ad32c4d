/*
 * Robolectric tests for BitmapUtils, IoUtils and LinkUtils, run in native graphics mode. Before
 * each test a local HTTP server starts, and after each test it stops. It serves a 6×4 PNG, a 404,
 * a download that breaks off midway, and plain text for any other path, so downloads and image
 * loading use a real connection. Saved and encoded pictures are checked by their JPEG start bytes
 * rather than by decoding them.
 */
package com.selrodor.live.utils;

import static com.selrodor.live.TestSupport.png;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The 6×4 PNG, served at /picture.png and written to disk by the bitmap test; its width of 6
     * identifies it after loading.
     */
    private final byte[] picture = png(6, 4);
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // /picture.png gets the PNG; /missing and every other path get the text hello.
            byte[] body = exchange.getRequestURI().getPath().equals("/picture.png") ? picture : "hello".getBytes();
            // Only /missing is answered with 404, still carrying the hello body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // a download that breaks off midway: the connection drops before the body ends
        server.createContext("/truncated", exchange -> {
            // A length of 0 makes the server send the body in chunks, so when the handler throws,
            // the client sees the body stop without its final chunk.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("hel".getBytes());
            exchange.getResponseBody().flush();
            throw new IllegalStateException("dropped");
        });
        server.start();
        // Built from the port actually bound, since the server asked for any free one.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static boolean isJpeg(byte[] bytes) {
        // A JPEG file starts with the bytes FF D8, its start-of-image marker.
        return (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
    }

    @Test
    public void bitmapSaveAndEncode() throws Exception {
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        File saved = new File(context.getCacheDir(), "saved.jpg");
        // saveBitmap returns the file's Uri and writes the picture as JPEG, though the source was
        // a PNG.
        assertEquals(Uri.fromFile(saved), BitmapUtils.saveBitmap(bitmap, saved));
        assertTrue(isJpeg(Files.readAllBytes(saved.toPath())));
        // A path inside a directory that doesn't exist makes it return null.
        assertNull(BitmapUtils.saveBitmap(bitmap, new File(context.getCacheDir(), "no/such/dir.jpg")));

        File png = new File(context.getCacheDir(), "picture.png");
        Files.write(png.toPath(), picture);
        // encodeFileBase64 re-encodes the PNG as JPEG before Base64, so decoding the text gives
        // JPEG bytes.
        assertTrue(isJpeg(Base64.decode(BitmapUtils.encodeFileBase64(png.getPath()), Base64.DEFAULT)));
        File text = new File(context.getCacheDir(), "text.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // A file that holds no image gives null.
        assertNull(BitmapUtils.encodeFileBase64(text.getPath()));
    }

    @Test
    public void loadIntoShowsFetchedPicture() throws Exception {
        // Fresco has to be initialized before loadInto can fetch through its image pipeline.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        ImageView view = new ImageView(context);
        // attached, as in a screen: a detached view runs no posted work
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        BitmapUtils.loadInto(view, base + "/picture.png");
        // Polls for up to 10 s (1000 × 10 ms) and drains the main looper each time, so work posted
        // to set the image on the view can run.
        for (int i = 0; i < 1000 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        assertEquals(6, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // the pipeline may drop its own copy once the subscriber returns
        Fresco.getImagePipeline().clearMemoryCaches();
        // The view's bitmap has to stay usable after the pipeline's memory caches are cleared.
        assertFalse(((BitmapDrawable) view.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void ioFilesStreamsAndAssets() throws Exception {
        File dest = new File(context.getCacheDir(), "download.txt");
        // A 200 response is written to dest, and the call reports success.
        assertTrue(IoUtils.downloadFile(base + "/file.txt", dest));
        assertArrayEquals("hello".getBytes(), Files.readAllBytes(dest.toPath()));
        // A 404 reports success when dest already holds the earlier download, and failure when the
        // destination file doesn't exist yet.
        assertTrue(IoUtils.downloadFile(base + "/missing", dest));
        assertFalse(IoUtils.downloadFile(base + "/missing", new File(context.getCacheDir(), "missing.txt")));
        File partial = new File(context.getCacheDir(), "partial.txt");
        // A body cut off midway fails, and a second try fails too, whatever the first attempt left
        // at partial.
        assertFalse(IoUtils.downloadFile(base + "/truncated", partial));
        assertFalse(IoUtils.downloadFile(base + "/truncated", partial));

        // writeFile and readFile keep line breaks, and a name that was never written reads as
        // null.
        assertTrue(IoUtils.writeFile(context, "line one\nline two", "notes.txt"));
        assertEquals("line one\nline two", IoUtils.readFile(context, "notes.txt"));
        assertNull(IoUtils.readFile(context, "absent.txt"));

        // readStream drops line breaks: a and b on two lines come back as ab.
        assertEquals("ab", IoUtils.readStream(new ByteArrayInputStream("a\nb".getBytes())));
        // readAsset reads from the app's assets, and a missing asset gives null.
        assertTrue(IoUtils.readAsset(context, "www/index.html").contains("<h1>Gameday</h1>"));
        assertNull(IoUtils.readAsset(context, "www/absent.html"));
    }

    @Test
    public void linksLoseOnlyTheirUnderline() {
        SpannableString text = new SpannableString("Tickets at the gate");
        // The link covers "Tickets", characters 0 to 7.
        text.setSpan(new URLSpan("https://tickets.example"), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(context);
        view.setText(text);

        LinkUtils.disableLinkUnderline(view);

        Spanned shown = (Spanned) view.getText();
        URLSpan[] spans = shown.getSpans(0, shown.length(), URLSpan.class);
        // disableLinkUnderline keeps exactly one URL span, with the same URL and bounds.
        assertEquals(1, spans.length);
        assertEquals("https://tickets.example", spans[0].getURL());
        assertEquals(0, shown.getSpanStart(spans[0]));
        assertEquals(7, shown.getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        // A URLSpan normally draws its text underlined, while the kept span leaves the underline
        // off.
        spans[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }
}
