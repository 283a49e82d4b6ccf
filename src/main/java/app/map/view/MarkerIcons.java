/*
 * Draws a map marker into a new ARGB bitmap: a round head over a thin stem with a small base
 * circle, a white disc inside the head, and then either the pinShape outline or a two-line label
 * whose second line is always "min". renderMarker sizes the bitmap from the pin size times a scale
 * and scales the canvas by the same factor. It then draws in unscaled units, so every coordinate
 * below is fixed. The head's stroke colour is the fill colour blended 20 % toward white.
 */
package app.map.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import java.util.List;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Renders map marker pins as bitmaps. */
public abstract class MarkerIcons {

    /** Pin width in unscaled canvas units. */
    private static final float PIN_WIDTH = 40.349205f;

    /** Pin height in unscaled canvas units. */
    private static final float PIN_HEIGHT = 62.0f;

    /** Upward arrow outline, drawn inside a pin that has no label. */
    public static final List pinShape = ArraysKt.asList(new Pair[]{new Pair(Float.valueOf(75.4767f), Float.valueOf(63.6923f)), new Pair(Float.valueOf(64.6923f), Float.valueOf(52.9937f)), new Pair(Float.valueOf(64.6923f), Float.valueOf(78.1635f)), new Pair(Float.valueOf(59.3077f), Float.valueOf(78.1635f)), new Pair(Float.valueOf(59.3077f), Float.valueOf(52.9937f)), new Pair(Float.valueOf(48.5233f), Float.valueOf(63.6923f)), new Pair(Float.valueOf(44.7305f), Float.valueOf(59.8726f)), new Pair(Float.valueOf(62.0f), Float.valueOf(42.7361f)), new Pair(Float.valueOf(79.2695f), Float.valueOf(59.8726f))});

    /** Downward arrow outline. */
    public static final List pinShapeAlt = ArraysKt.asList(new Pair[]{new Pair(Float.valueOf(47.4457f), Float.valueOf(58.6923f)), new Pair(Float.valueOf(58.6923f), Float.valueOf(69.8494f)), new Pair(Float.valueOf(58.6923f), Float.valueOf(43.601f)), new Pair(Float.valueOf(64.3077f), Float.valueOf(43.601f)), new Pair(Float.valueOf(64.3077f), Float.valueOf(69.8494f)), new Pair(Float.valueOf(75.5543f), Float.valueOf(58.6923f)), new Pair(Float.valueOf(79.5096f), Float.valueOf(62.6775f)), new Pair(Float.valueOf(61.5f), Float.valueOf(80.5467f)), new Pair(Float.valueOf(43.4904f), Float.valueOf(62.6757f))});

    static {
        // Square outline; built but not kept.
        ArraysKt.asList(new Pair[]{new Pair(Float.valueOf(75.4615f), Float.valueOf(47.5385f)), new Pair(Float.valueOf(75.4615f), Float.valueOf(74.4615f)), new Pair(Float.valueOf(48.5385f), Float.valueOf(74.4615f)), new Pair(Float.valueOf(48.5385f), Float.valueOf(47.5385f))});
    }

    /**
     * Builds a closed polygon: the first point starts the path and each later point adds a
     * straight edge, with every coordinate multiplied by 0.32804233 first. For example, the point
     * (62.0, 42.7361) lands at about (20.34, 14.02). An empty list yields an empty path.
     */
    public static Path buildPinPath(List list) {
        Path path = new Path();
        int i = 0;
        for (Object next : list) {
            int i2 = i + 1;
            // Guard from Kotlin's indexed iteration; it throws only if the int index wraps
            // negative.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair floatPair = (Pair) next;
            float floatValue = ((Number) floatPair.getFirst()).floatValue() * 0.32804233f;
            float floatValue2 = ((Number) floatPair.getSecond()).floatValue() * 0.32804233f;
            if (i == 0) {
                path.moveTo(floatValue, floatValue2);
            } else {
                path.lineTo(floatValue, floatValue2);
            }
            i = i2;
        }
        path.close();
        return path;
    }

    /**
     * Each dimension is multiplied by the scale, rounded, and raised to at least 1 pixel. At scale
     * 2 the pin gives round(80.70) = 81 by round(124.0) = 124 pixels, and a scale of 0 still gives
     * a 1 by 1 bitmap.
     */
    public static Bitmap createIconBitmap(float f, float f2, float f3) {
        int roundToInt = MathKt.roundToInt(f * f3);
        if (roundToInt < 1) {
            roundToInt = 1;
        }
        int roundToInt2 = MathKt.roundToInt(f2 * f3);
        Bitmap createBitmap = Bitmap.createBitmap(roundToInt, roundToInt2 >= 1 ? roundToInt2 : 1, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        return createBitmap;
    }

    public static void drawMarkerBody(Canvas canvas, int i, int i2) {
        // The oval near the base is drawn first, so all later shapes paint over it.
        canvas.drawOval(new RectF(15.7296295f, 51.814285f, 24.619576f, 60.70423f), fillPaint(-1946157056));
        float f = 1.1481482f;
        RectF rectF = new RectF(19.026455f, 31.820107f, 21.322752f, 54.78307f);
        // Stem filled with the colour darkened to 78 %.
        canvas.drawRoundRect(rectF, 1.1481482f, 1.1481482f, fillPaint(Color.argb(Color.alpha(i), RangesKt.coerceIn(MathKt.roundToInt(Color.red(i) * 0.78f), 0, 255), RangesKt.coerceIn(MathKt.roundToInt(Color.green(i) * 0.78f), 0, 255), RangesKt.coerceIn(MathKt.roundToInt(Color.blue(i) * 0.78f), 0, 255))));
        // The stem outline uses the undarkened colour, so with a red channel of 200 the fill gets
        // 156 and the edge gets 200.
        canvas.drawRoundRect(rectF, f, f, strokePaint(0.32804233f, i));
        float f2 = 20.174603f;
        // The head is filled with the main colour and then stroked with the second colour passed
        // in; renderMarker passes the lighter blend.
        canvas.drawCircle(20.174603f, f2, 19.354498f, fillPaint(i));
        canvas.drawCircle(f2, f2, 19.354498f, strokePaint(1.6402116f, i2));
        canvas.drawCircle(f2, 54.94709f, 7.05291f, fillPaint(i));
        canvas.drawCircle(f2, 54.94709f, 6.2328043f, strokePaint(1.6402116f, -1));
    }

    public static Paint fillPaint(int i) {
        Paint paint = new Paint(1);
        paint.setColor(i);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Moves each RGB channel the fraction f of the way to 255 and keeps alpha as it is. At f =
     * 0.2, a channel of 100 becomes round(155 × 0.2 + 100) = 131, while 255 stays 255. The clamp
     * to 0–255 only matters when f lies outside 0 to 1.
     */
    public static int blendTowardWhite(float f, int i) {
        int alpha = Color.alpha(i);
        float f2 = 255;
        return Color.argb(alpha, RangesKt.coerceIn(MathKt.roundToInt(((f2 - Color.red(i)) * f) + Color.red(i)), 0, 255), RangesKt.coerceIn(MathKt.roundToInt(((f2 - Color.green(i)) * f) + Color.green(i)), 0, 255), RangesKt.coerceIn(MathKt.roundToInt(((f2 - Color.blue(i)) * f) + Color.blue(i)), 0, 255));
    }

    public static Paint strokePaint(float f, int i) {
        Paint paint = new Paint(1);
        paint.setColor(i);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(f);
        return paint;
    }

    public static Bitmap renderMarker(float f, int i, String str) {
        float f2 = f;
        Bitmap createIconBitmap = createIconBitmap(PIN_WIDTH, PIN_HEIGHT, f);
        Canvas canvas = new Canvas(createIconBitmap);
        canvas.scale(f2, f2);
        // A null, empty or whitespace-only label selects the outline instead of text.
        boolean z = str == null || StringsKt.isBlank(str);
        float f3 = (float) 0.2d;
        drawMarkerBody(canvas, i, blendTowardWhite(f3, i));
        canvas.drawCircle(20.174603f, 20.174603f, 11.481482f, fillPaint(-1));
        if (z) {
            canvas.drawPath(buildPinPath(pinShape), fillPaint(i));
        } else {
            // Trims the label and turns every run of whitespace into a single space, so "  12\n 3
            // " prints as "12 3".
            String normalizeSpaces = new Regex("\\s+").replace(StringsKt.trim(str == null ? "" : str).toString(), " ");
            Paint paint = new Paint(1);
            paint.setColor(i);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(7.2169313f);
            Typeface typeface = Typeface.DEFAULT;
            paint.setTypeface(Typeface.create(typeface, 1));
            Paint paint2 = new Paint(1);
            paint2.setColor(i);
            paint2.setTextAlign(Paint.Align.CENTER);
            paint2.setTextSize(3.6084657f);
            paint2.setTypeface(Typeface.create(typeface, 1));
            // Despite the names, these hold each line's full height, that is, descent minus the
            // negative ascent.
            float descent = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
            float descent2 = paint2.getFontMetrics().descent - paint2.getFontMetrics().ascent;
            // Centres the two-line block on the head centre: top is the centre minus half the
            // combined height, and each baseline is its line's top minus its ascent, so the small
            // "min" line sits directly below the number.
            float top = 20.174603f - ((descent2 + descent) / 2.0f);
            canvas.drawText(normalizeSpaces, 20.174603f, top - paint.getFontMetrics().ascent, paint);
            canvas.drawText("min", 20.174603f, top + descent - paint2.getFontMetrics().ascent, paint2);
        }
        return createIconBitmap;
    }
}
