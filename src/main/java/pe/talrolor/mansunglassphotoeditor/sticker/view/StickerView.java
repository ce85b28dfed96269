package pe.talrolor.mansunglassphotoeditor.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker laid over the photo. It keeps its own position, scale and angle in a Matrix.
 * In edit mode it shows a frame with a delete handle on the top-left corner and a
 * resize-and-rotate handle on the bottom-right corner.
 */
public class StickerView extends View {

    /** Told when the sticker is deleted, selected or brought to the top. */
    public interface StickerOperationListener {
        void onDelete();

        void onSelect(StickerView sticker);

        void onMoveToTop(StickerView sticker);
    }

    /**
     * MODE_* values say what the finger moves during one gesture, as chosen on ACTION_DOWN.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;

    private final Matrix matrix = new Matrix();
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap once it is scaled or rotated.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16 dp, so 48 px at density 3. The same value sets both the drawn handles and their touch
     * area.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set once the first centring is done. Without it, each layout or draw would undo the user's
     * moves.
     */
    private boolean placed;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    private StickerOperationListener listener;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 16 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.DKGRAY);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap is centred again. setTranslate in place() replaces any earlier scale and
        // rotation.
        placed = false;
        place();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /** Tints the bitmap with a "#RRGGBB" colour; SRC_ATOP keeps transparent pixels clear. */
    public void setFilter(String colour) {
        // Color.parseColor throws for a string it cannot read.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the size is 0, so placement may have to wait until now. Later size changes
        // do not move the sticker.
        place();
    }

    /** First placement: scale 1, centred in the view, once both bitmap and size are known. */
    private void place() {
        // Centring needs both the bitmap and a real view size. Until then this returns and is
        // tried again later.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A 400x200 bitmap in a 1080x1080 view starts at (340, 440).
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    /** Maps a point of the bitmap (bitmap coordinates) to view coordinates. */
    private float[] mapped(float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Covers the case where a size arrives before the bitmap without a size change following.
        place();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Corners in order: top-left, top-right, bottom-right, bottom-left. Index 0–1 is the
        // delete corner and 4–5 is the resize corner.
        float[] c = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(c);
        for (int i = 0; i < 8; i += 2) {
            // The modulo wraps the last edge back to the first corner, closing the frame.
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
        }
        // Delete handle: a filled circle with an X on the top-left corner.
        float r = handleRadius;
        // The X arms reach 0.4 of the radius from the centre.
        float d = r * 0.4f;
        canvas.drawCircle(c[0], c[1], r, handlePaint);
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, markPaint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, markPaint);
        // Resize-and-rotate handle: a filled circle with a ring on the bottom-right corner.
        canvas.drawCircle(c[4], c[5], r, handlePaint);
        canvas.drawCircle(c[4], c[5], r * 0.5f, markPaint);
    }

    private boolean near(float x, float y, float[] p) {
        return Math.hypot(x - p[0], y - p[1]) <= handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so a tap there deletes even when it also
                // falls on the bitmap.
                if (inEdit && near(x, y, mapped(0, 0))) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                    // Consumed without setting a mode, so the rest of the gesture does nothing.
                    return true;
                }
                // The resize handle is tested before the body, because the handle sits over the
                // corner of the bitmap.
                if (inEdit && near(x, y, mapped(bitmap.getWidth(), bitmap.getHeight()))) {
                    mode = MODE_RESIZE;
                } else if (contains(x, y)) {
                    if (listener != null) {
                        listener.onSelect(this);
                        // Selection comes first, then the listener is asked to raise this sticker
                        // above the others.
                        listener.onMoveToTop(this);
                    }
                    mode = MODE_DRAG;
                } else {
                    // Not ours: let the views underneath have the touch.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Moves by the distance since the previous event, not since the down event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_RESIZE) {
                    // Scale and rotate about the centre so the corner keeps up with the finger.
                    float[] c = mapped(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    double oldDist = Math.hypot(lastX - c[0], lastY - c[1]);
                    double newDist = Math.hypot(x - c[0], y - c[1]);
                    // A zero distance would divide by zero or give an undefined angle, so that
                    // step is skipped.
                    if (oldDist > 0 && newDist > 0) {
                        // If the finger goes from 100 px to 150 px from the centre, the scale is
                        // 1.5.
                        float scale = (float) (newDist / oldDist);
                        // Crossing the ±180° line gives a difference of about ±360°, which is the
                        // same turn.
                        float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
                                - Math.atan2(lastY - c[1], lastX - c[0]));
                        matrix.postScale(scale, scale, c[0], c[1]);
                        // Both operations fix the centre, so their order does not shift the
                        // sticker.
                        matrix.postRotate(angle, c[0], c[1]);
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
        // Set on every event, including down, so the first move is measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    /** Whether a view point falls on the bitmap, tested in bitmap coordinates. */
    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero cannot be inverted. Nothing counts as inside it then.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Edges count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }
}
