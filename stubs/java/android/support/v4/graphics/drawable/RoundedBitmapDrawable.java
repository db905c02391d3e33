// Stand-in for the Android support library's RoundedBitmapDrawable (android.support.v4.graphics.drawable): a bitmap drawn whole or cropped to a circle.
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final int mWidth, mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final BitmapShader mShader;
    private final Matrix mMatrix = new Matrix();
    private boolean mCircular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        mBitmap = bitmap;
        // Without Resources this takes the bitmap's own density, where the library falls back to
        // DisplayMetrics.DENSITY_DEFAULT; a null bitmap fails here, though the library accepts
        // one.
        int density = res != null ? res.getDisplayMetrics().densityDpi : bitmap.getDensity();
        mWidth = bitmap.getScaledWidth(density);
        mHeight = bitmap.getScaledHeight(density);
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    public void setCircular(boolean circular) {
        mCircular = circular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF src = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RectF dst = new RectF(b);
        if (mCircular) {
            // The centre square of the bitmap fills the centre square of the bounds.
            float side = Math.min(src.width(), src.height());
            src.set(src.centerX() - side / 2, src.centerY() - side / 2, src.centerX() + side / 2, src.centerY() + side / 2);
            float d = Math.min(dst.width(), dst.height());
            dst.set(dst.centerX() - d / 2, dst.centerY() - d / 2, dst.centerX() + d / 2, dst.centerY() + d / 2);
        }
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        mShader.setLocalMatrix(mMatrix);
        if (mCircular) {
            canvas.drawOval(dst, mPaint);
        } else {
            canvas.drawRect(dst, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return mCircular || mBitmap.hasAlpha() || mPaint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }
}
