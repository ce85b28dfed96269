/*
 * Draws one line of text over the photo and lets a finger move, scale and rotate it. Centre, scale
 * and angle are kept as separate fields; update() rebuilds the padded border and a matrix from
 * them, and onDraw and each touch-down call it first. The border lives in text coordinates centred
 * on the origin, so hit tests map the touch back through the inverted matrix, while the handle is
 * tested in view coordinates. A touch-down on neither returns false so views underneath receive
 * the gesture.
 */
package pe.talrolor.mansunglassphotoeditor.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * One line of text laid over the photo, with its own centre, scale and angle. Dragging the text
 * moves it; the handle on the bottom-right corner of its border scales and rotates it.
 */
public class TextStickerView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * The padded text border in text coordinates, centred on (0, 0) and unscaled; rebuilt by
     * update().
     */
    private final RectF box = new RectF();
    private final float handleRadius;
    private final float padding;
    private String text = "";
    private float centreX;
    private float centreY;
    /**
     * Scale and angle (in degrees) accumulate across resize gestures and become the matrix only
     * through update().
     */
    private float scale = 1f;
    private float angle;
    private boolean placed;
    private boolean showControls = true;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    public TextStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 16 * density;
        padding = 8 * density;
        // Centre alignment makes x = 0 the middle of the text, matching the border centred on the
        // origin.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                getResources().getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.DKGRAY);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    /** Loads a font from the assets; the default typeface stays if loading fails. */
    public void setFontType(String assetPath) {
        try {
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        } catch (Exception e) {
            // Keep the current typeface.
        }
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setControlsVisibility(boolean visible) {
        showControls = visible;
        invalidate();
    }

    /** Added without layout params (WRAP_CONTENT), so take all the space offered to cover the photo. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero size sets the centre, e.g. 1080x1350 gives (540, 675); later
        // size changes keep wherever the text was moved.
        if (!placed && w > 0 && h > 0) {
            centreX = w / 2f;
            centreY = h / 2f;
            placed = true;
        }
    }

    /** Updates the text's border (around its centre, unscaled) and the matrix to view coordinates. */
    private void update() {
        // With density 2 the padding is 16 pixels, so text measuring 200 pixels gives a half-width
        // of 116 and a 232-pixel-wide border.
        float halfW = textPaint.measureText(text) / 2f + padding;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float halfH = (fm.descent - fm.ascent) / 2f + padding;
        box.set(-halfW, -halfH, halfW, halfH);
        // Applied to a point in this order: scale about the text's centre, rotate about it, then
        // move it to (centreX, centreY).
        matrix.setScale(scale, scale);
        matrix.postRotate(angle);
        matrix.postTranslate(centreX, centreY);
    }

    private float[] handleCentre() {
        float[] p = {box.right, box.bottom};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        update();
        canvas.save();
        canvas.concat(matrix);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline y that centres the glyphs on 0: with ascent -60 and descent 15 it is 22.5, so
        // the text spans -37.5 to 37.5.
        canvas.drawText(text, 0, -(fm.ascent + fm.descent) / 2f, textPaint);
        if (showControls) {
            canvas.drawRect(box, framePaint);
        }
        canvas.restore();
        if (showControls) {
            // Drawn unscaled so the handle keeps its size.
            float[] p = handleCentre();
            // Drawn after restore, at the mapped corner, so its radius stays the same at any scale
            // or angle.
            canvas.drawCircle(p[0], p[1], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                update();
                float[] h = handleCentre();
                float[] p = {x, y};
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(p);
                // The handle is tested first and in view coordinates, so a touch where it overlaps
                // the border resizes rather than drags.
                if (showControls && Math.hypot(x - h[0], y - h[1]) <= handleRadius) {
                    mode = MODE_RESIZE;
                } else if (box.contains(p[0], p[1])) {
                    mode = MODE_DRAG;
                    setControlsVisibility(true);
                } else {
                    // Not on the text: let the views underneath have the touch.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    centreX += x - lastX;
                    centreY += y - lastY;
                } else if (mode == MODE_RESIZE) {
                    // Scale and rotate about the text's centre by how the finger moved around it.
                    double oldDist = Math.hypot(lastX - centreX, lastY - centreY);
                    double newDist = Math.hypot(x - centreX, y - centreY);
                    if (oldDist > 0 && newDist > 0) {
                        // A finger moving from 100 to 150 pixels away from the centre multiplies
                        // scale by 1.5; the change in its atan2 direction is added to angle.
                        scale *= (float) (newDist / oldDist);
                        angle += (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX)
                                - Math.atan2(lastY - centreY, lastX - centreX));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
            default:
                break;
        }
        // Recorded for every event, the touch-down included, so the first move is measured from
        // where the finger went down.
        lastX = x;
        lastY = y;
        return true;
    }
}
