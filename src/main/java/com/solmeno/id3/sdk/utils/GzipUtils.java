/*
 * Turns text into gzip bytes carried as Base64 text and back, using UTF-8 on both sides. Each
 * method answers null instead of throwing when its input is null or cannot be processed;
 * decompress also does this for empty input.
 */
package com.solmeno.id3.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The server sends the user's data as gzip in Base64 text. */
public class GzipUtils {

    public static String compress(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        // out is read only after try-with-resources has closed the gzip stream, which writes the
        // gzip trailer; NO_WRAP keeps the result on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String decompress(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Input that is not Base64 throws IllegalArgumentException and data that is not gzip
        // throws IOException; both come back as null.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
