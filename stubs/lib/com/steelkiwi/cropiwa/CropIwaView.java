// Stand-in for CropIwa's crop view (CropIwa is not served by any registry): shows an image with the crop frame
// of the configured aspect ratio centred on it, and saves the framed part.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends View {
    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    /** The settings of the crop frame or of the image; apply() redraws. */
    public class Config {
        public Config setAspectRatio(AspectRatio ratio) {
            aspectRatio = ratio.getRatio();
            return this;
        }

        public Config setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public void apply() {
            invalidate();
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private float aspectRatio = 1f;
    private float minScale = 1f;
    private CropSaveCompleteListener saveListener;
    private ErrorListener errorListener;

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUri(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            onError(e);
        }
        invalidate();
    }

    /**
     * Both configureOverlay and configureImage return this one Config type, so aspect ratio and
     * minimum scale can be set through either, unlike CropIwa, which has separate overlay and
     * image config classes.
     */
    public Config configureOverlay() {
        return new Config();
    }

    public Config configureImage() {
        return new Config();
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        saveListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /** The largest centred rectangle of the aspect ratio inside a width x height area. */
    private RectF frame(float width, float height) {
        float w = Math.min(width, height * aspectRatio);
        float h = w / aspectRatio;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = Math.max(minScale, Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight()));
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        canvas.drawBitmap(bitmap, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        RectF f = frame(w, h);
        f.offset((getWidth() - w) / 2, (getHeight() - h) / 2);
        canvas.drawRect(f, paint);
    }

    /**
     * The stub crops on the calling thread and always cuts the fixed frame centred on the whole
     * bitmap, unlike CropIwa, where the user drags and zooms to choose the cropped region.
     */
    public void crop(CropIwaSaveConfig config) {
        if (bitmap == null) {
            return;
        }
        Rect src = new Rect();
        frame(bitmap.getWidth(), bitmap.getHeight()).round(src);
        Bitmap out = Bitmap.createBitmap(config.getWidth(), config.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, src, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
        try (OutputStream os = getContext().getContentResolver().openOutputStream(config.getDstUri())) {
            out.compress(config.getCompressFormat(), config.getQuality(), os);
        } catch (Exception e) {
            onError(e);
            return;
        }
        if (saveListener != null) {
            saveListener.onCroppedRegionSaved(config.getDstUri());
        }
    }

    private void onError(Throwable e) {
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }
}
