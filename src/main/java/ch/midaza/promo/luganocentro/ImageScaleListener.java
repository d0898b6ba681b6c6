/*
 * Pinch-zoom handler for an ExpandibleImageView that works directly on the view's scale, matrix
 * and touchMode, the same state ImageTouchListener uses for dragging. Each gesture step multiplies
 * currentScale, clamps it to minScale..maxScale, applies the matching factor to the matrix, then
 * calls clampToBounds.
 */
package ch.midaza.promo.luganocentro;

import android.view.ScaleGestureDetector;

final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ExpandibleImageView imageView;

    private ImageScaleListener(ExpandibleImageView owner) {
        imageView = owner;
    }

    ImageScaleListener(ExpandibleImageView owner, byte unused) {
        this(owner);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        float origScale = imageView.currentScale;
        imageView.currentScale *= mScaleFactor;

        if (imageView.currentScale > imageView.maxScale) {
            imageView.currentScale = imageView.maxScale;
            // The factor is recomputed from the clamp so matrix and currentScale stay equal: with
            // currentScale 2.5, maxScale 3 and a step of 1.5, the product 3.75 is cut to 3 and the
            // applied factor becomes 3 / 2.5 = 1.2.
            mScaleFactor = imageView.maxScale / origScale;
        } else if (imageView.currentScale < imageView.minScale) {
            imageView.currentScale = imageView.minScale;
            mScaleFactor = imageView.minScale / origScale;
        }

        // While the scaled content is no wider or no taller than the view, zoom pivots on the view
        // centre; otherwise it pivots on the fingers' focus point.
        if ((imageView.contentWidth * imageView.currentScale <= imageView.viewWidth)
                || (imageView.contentHeight * imageView.currentScale <= imageView.viewHeight)) {
            imageView.matrix.postScale(mScaleFactor, mScaleFactor, imageView.viewWidth / 2, imageView.viewHeight / 2);
        } else {
            imageView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
        }

        imageView.clampToBounds();
        return true;
    }

    /**
     * Mode 2 keeps ImageTouchListener from panning on move events during the pinch.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // zoom mode
        imageView.touchMode = 2;
        return true;
    }
}
