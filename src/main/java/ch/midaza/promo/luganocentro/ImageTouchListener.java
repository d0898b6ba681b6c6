/*
 * Each touch event is first passed to the scale detector. The listener then updates the view's
 * shared lastTouch, startTouch, touchMode and matrix. Down starts drag mode. Move translates the
 * matrix by the finger delta, after passing each axis through zeroIfFits with the view size and
 * the scaled content size. Up ends the gesture and may count as a tap. The matrix is pushed to the
 * view after every event.
 */
package ch.midaza.promo.luganocentro;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles drag and tap on an ExpandibleImageView; pinch zoom is delegated to its mScaleDetector.
 */
final class ImageTouchListener implements View.OnTouchListener {
    final ExpandibleImageView imageView;

    ImageTouchListener(ExpandibleImageView owner) {
        imageView = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the scale detector first, so onScaleBegin can switch touchMode to 2
        // before the switch below runs.
        imageView.mScaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        // touchMode: 0 = none, 1 = drag, 2 = zoom
        switch (event.getAction()) {
            case 0: //ACTION_DOWN
                imageView.lastTouch.set(curr);
                // startTouch keeps the down point, while lastTouch advances on every drag step, so
                // the tap test at up measures the whole gesture.
                imageView.startTouch.set(imageView.lastTouch);
                imageView.touchMode = 1;
                break;
            // After a second finger lifts, the mode stays 0, so the remaining finger does not pan
            // until a new down event.
            case 6: //ACTION_POINTER_UP
                imageView.touchMode = 0;
                break;
            case 2: //ACTION_MOVE
                if (imageView.touchMode == 1) {
                    float deltaX = curr.x - imageView.lastTouch.x;
                    float deltaY = curr.y - imageView.lastTouch.y;
                    float scaleWidth = imageView.contentWidth * imageView.currentScale;
                    float scaleHeight = imageView.contentHeight * imageView.currentScale;
                    deltaX = ExpandibleImageView.zeroIfFits(deltaX, imageView.viewWidth,
                            scaleWidth);
                    deltaY = ExpandibleImageView.zeroIfFits(deltaY, imageView.viewHeight,
                            scaleHeight);
                    imageView.matrix.postTranslate(deltaX, deltaY);
                    imageView.clampToBounds();
                    // Updating lastTouch makes the next move use an incremental delta instead of
                    // the distance from the start.
                    imageView.lastTouch.set(curr.x, curr.y);
                }
                break;
            case 1: //ACTION_UP
                imageView.touchMode = 0;
                // Example: down at (100,100) and up at (102,101) give diffs 2 and 1, so
                // performClick runs. Up at (104,100) gives xDiff 4, so it does not.
                int xDiff = (int) Math.abs(curr.x - imageView.startTouch.x);
                int yDiff = (int) Math.abs(curr.y - imageView.startTouch.y);

                if (xDiff < 3 && yDiff < 3) {
                    imageView.performClick();
                }
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();

        return true; // indicate event was handled
    }
}
