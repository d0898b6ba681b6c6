/*
 * Drawable that paints a semi-transparent red disc, traces a thin white anti-aliased ring on its
 * edge, and writes bold white sans-serif text over it. All positions are fixed at construction in
 * canvas coordinates, and draw never reads the drawable's bounds, so the caller must pass centre,
 * radius and text origin that match where the drawable is placed.
 */
package ch.midaza.promo.luganocentro;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class CircleTextDrawable extends Drawable {
    protected final Paint textPaint = new Paint();
    protected final Paint circlePaint = new Paint();
    protected final Paint strokePaint = new Paint();
    protected String text;
    private float radius, centerX, centerY, textX, textY;


    public CircleTextDrawable(String text, int fontSize, float centerX, float centerY, float radius, float textX, float textY) {
        super();
        this.text = text;
        // Alpha 150 out of 255 makes the disc fill about 59% opaque, so content underneath shows
        // through.
        this.circlePaint.setARGB(150, 255, 0, 0);
        // setFlags replaces the whole flag set rather than adding to it, which is harmless here
        // because the paint is still fresh.
        this.circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setARGB(255, 255, 255, 255);
        this.strokePaint.setARGB(255, 255, 255, 255);
        this.strokePaint.setStyle(Paint.Style.STROKE);

        // A 1-pixel ring drawn over the same circle outlines the disc edge.
        this.strokePaint.setStrokeWidth(1);
        this.strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.textPaint.setTextSize(fontSize);
        Typeface typeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTypeface(typeFace);

        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.textX = textX;
        this.textY = textY;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // The ring is drawn after the fill so it stays visible on top of the disc edge.
        canvas.drawCircle(centerX, centerY, radius, strokePaint);
        // Per Canvas.drawText, textX/textY is where the text baseline starts, not the centre of
        // the text.
        canvas.drawText(text, textX, textY, textPaint);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int opacity) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
