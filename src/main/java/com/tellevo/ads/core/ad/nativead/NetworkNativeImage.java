/*
 * Downloads an image synchronously in its constructor and keeps the result as a drawable, along
 * with the URL and the screen density. The calling thread blocks until the connection, the read
 * and the decode finish, and the getters only return what the constructor stored. Any exception
 * during the download produces a gray placeholder instead.
 */
package com.tellevo.ads.core.ad.nativead;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.SdkLogger;

public final class NetworkNativeImage extends CustomNativeAd.Image {

    public final double scale;
    public final String url;
    public final Drawable drawable;

    public NetworkNativeImage(Context context, String url) {
        this.url = url;

        SdkLogger.debug("NativeAd", "NativeImage url: " + this.url);
        if (context == null) {
            // Without a context the scale is 0.0; otherwise it is the display density, e.g. 2.0 on
            // a 320 dpi screen.
            scale = 0.0;
        }else {
            scale = context.getResources().getDisplayMetrics().density;
        }

        // 1. From URL to InputStream.
        // 2. From InputStream to byte[].
        // 3. From byte[] to Bitmap.
        Drawable result = null;
        HttpURLConnection conn = null;
        try {
            // A malformed URL throws here and, like the other failures caught below, yields the
            // placeholder.
            URL nUrl = new URL(this.url);
            conn=(HttpURLConnection)nUrl.openConnection();
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Redirects are not followed, so the body that is read belongs to the first response.
            // An error status makes getInputStream throw, which leads to the placeholder.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream byteOutput = null;
            if (null != is) {
                try {
                    byteOutput = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int len = 0;
                    // Reads up to 8192 bytes per pass until read returns -1, so a 20000-byte image
                    // takes at least three reads.
                    while ((len = is.read(buffer, 0, buffer.length)) != -1)
                        byteOutput.write(buffer, 0, len);
                } catch (IOException e) {
                    byteOutput = null;
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            // A missing or unreadable stream leaves byteOutput null, which ends in the placeholder below.
            byte[] data = byteOutput.toByteArray();
            Bitmap bitmap = null;
            // Empty data, or bytes BitmapFactory cannot decode, leave result null, so the drawable
            // stays null rather than becoming the placeholder. A decoded bitmap is wrapped with
            // the system resources, not the context's.
            if (null != data && data.length != 0)
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (null != bitmap)
                result = new BitmapDrawable(Resources.getSystem(), bitmap);
        } catch (Exception e){
            // 4. Create a rectangle placeholder.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            // 5. Sets the color to gray.
            shapeDrawable.getPaint().setColor(Color.GRAY);
            // The placeholder reports an intrinsic size of 100 by 100 pixels, so it still has a
            // size when no image arrived.
            shapeDrawable.setIntrinsicWidth(100);
            shapeDrawable.setIntrinsicHeight(100);
            result = shapeDrawable;
        } finally {
            // Also releases the connection of an error status or a read that failed partway.
            if (conn != null) {
                conn.disconnect();
            }
        }
        this.drawable = result;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public double getScale() {
        return this.scale;
    }

    @Override
    public Uri getUri() {
        // Parses the stored URL on every call, returning a new Uri each time.
        return Uri.parse(this.url);
    }
}
