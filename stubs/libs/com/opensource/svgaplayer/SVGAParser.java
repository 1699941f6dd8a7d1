/* Stand-in for SVGAPlayer's SVGAParser (not served by any registry). It reads an .svga asset on a
 * worker thread and reads the movie parameters (view box, fps, frames) from it: a 1.x file (zip
 * with movie.spec JSON) or a 2.x file (zlib-deflated protobuf MovieEntity, field 2 = MovieParams).
 * Sprites and images are not read (the stand-in view does not render them). The result goes to the
 * callback on the main looper; a missing or unreadable file -> onError. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.utils.log.SVGALogger;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Decodes an .svga asset into a movie entity off the main thread and hands it to the completion on
 * the main looper. Each call starts its own daemon thread, and nothing is cached, unlike the
 * library, so decoding the same name twice reads and parses the file twice.
 */
public class SVGAParser {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Thread worker = new Thread(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = context.getAssets().open(name)) {
                entity = parse(in.readAllBytes());
            } catch (Exception e) {
                SVGALogger.INSTANCE.error("SVGAParser", "decodeFromAssets " + name + " failed", e);
            }
            final SVGAVideoEntity result = entity;
            MAIN.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
        worker.setDaemon(true);
        worker.start();
    }

    private static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length > 3 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                // Only movie.spec is looked for in a zip. The library reads movie.binary first
                // when the zip has one, so a zip holding only movie.binary fails here but plays
                // there.
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().endsWith("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(zip.readAllBytes(), "UTF-8")).getJSONObject("movie");
                        JSONObject box = movie.getJSONObject("viewBox");
                        return new SVGAVideoEntity((float) box.getDouble("width"), (float) box.getDouble("height"),
                                movie.getInt("fps"), movie.getInt("frames"));
                    }
                }
            }
            throw new IOException("no movie.spec");
        }
        ByteBuffer movie = field(ByteBuffer.wrap(new InflaterInputStream(new ByteArrayInputStream(data)).readAllBytes()), 2);
        if (movie == null) {
            throw new IOException("no movie params");
        }
        float width = 0, height = 0;
        int fps = 20, frames = 0;
        while (movie.hasRemaining()) {
            int tag = (int) varint(movie);
            int number = tag >>> 3;
            int type = tag & 7;
            if (type == 5 && (number == 1 || number == 2)) {
                float f = movie.order(ByteOrder.LITTLE_ENDIAN).getFloat();
                if (number == 1) {
                    width = f;
                } else {
                    height = f;
                }
            } else if (type == 0 && (number == 3 || number == 4)) {
                int v = (int) varint(movie);
                if (number == 3) {
                    fps = v;
                } else {
                    frames = v;
                }
            } else {
                skip(movie, type);
            }
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    /** The bytes of the first length-delimited field with this number, or null. */
    private static ByteBuffer field(ByteBuffer buf, int wanted) {
        while (buf.hasRemaining()) {
            int tag = (int) varint(buf);
            if ((tag & 7) == 2 && (tag >>> 3) == wanted) {
                int len = (int) varint(buf);
                ByteBuffer part = buf.slice();
                part.limit(len);
                return part;
            }
            skip(buf, tag & 7);
        }
        return null;
    }

    private static void skip(ByteBuffer buf, int type) {
        switch (type) {
            case 0:
                varint(buf);
                break;
            case 1:
                buf.position(buf.position() + 8);
                break;
            case 2:
                int len = (int) varint(buf);
                buf.position(buf.position() + len);
                break;
            case 5:
                buf.position(buf.position() + 4);
                break;
            default:
                throw new IllegalArgumentException("wire type " + type);
        }
    }

    private static long varint(ByteBuffer buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.get();
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }
}
