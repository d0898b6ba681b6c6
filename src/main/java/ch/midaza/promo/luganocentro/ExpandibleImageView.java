/*
 * Image view that lets the user pinch-zoom between 1x and 3x and drag the zoomed picture while
 * keeping it inside the view. All placement lives in one Matrix applied as the image matrix.
 * onMeasure fits the drawable centred in the view and records the fitted size in contentWidth and
 * contentHeight, which the scale and drag code multiply by currentScale. After each scale or pan,
 * clampToBounds reads the matrix translation back and shifts the picture to keep it within the
 * allowed range. lastWidth and lastHeight let onMeasure redo the fit only when the size changes.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ExpandibleImageView extends ImageView {
	// We can be in one of these 2 states
	static final int NONE = 0;
	static final int DRAG = 1;
	
	Context context;

	// For Scale
	float minScale = 1f;
	float maxScale = 3f;
	
	/**
	 * Scratch buffer of nine values that clampToBounds fills from the matrix.
	 */
	float[] matrixValues;
	int touchMode = NONE;
	
	Matrix matrix;
	
	/**
	 * startTouch is the press position; lastTouch is the previous position, used to compute drag
	 * deltas.
	 */
	PointF startTouch = new PointF();
	PointF lastTouch = new PointF();

	ScaleGestureDetector mScaleDetector;

	// Size of view and previous view size (ie before rotation)
    int viewWidth;
    int viewHeight;
    int lastWidth;
    int lastHeight;

	// Size of image when it is stretched to fit view.
	protected float contentWidth;
	protected float contentHeight;
	
	// Current zoom. This is the scale in the matrix.
	float currentScale = 1f;

	public ExpandibleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public ExpandibleImageView(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context) {
		super.setClickable(true);
		
		this.context = context;
		
		mScaleDetector = new ScaleGestureDetector(context,
				new ch.midaza.promo.luganocentro.ImageScaleListener(this, (byte) 0));
		matrix = new Matrix();
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);

		setOnTouchListener(new ch.midaza.promo.luganocentro.ImageTouchListener(this));
	}

	private class ImageScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Clamps the accumulated scale and recomputes the factor so the matrix lands exactly
			// on the limit. At 2.5 with a pinch factor of 1.5, currentScale would be 3.75, so it
			// becomes 3 and the factor becomes 3 / 2.5 = 1.2.
			float scaleFactor = detector.getScaleFactor();
			float prevScale = currentScale;
			currentScale *= scaleFactor;
			if (currentScale > maxScale) {
				currentScale = maxScale;
				scaleFactor = maxScale / prevScale;
			} else if (currentScale < minScale) {
				currentScale = minScale;
				scaleFactor = minScale / prevScale;
			}

			// While either scaled side still fits the view, the zoom centres on the view so the
			// image stays centred; otherwise it centres on the pinch focus.
			if (contentWidth * currentScale <= viewWidth
					|| contentHeight * currentScale <= viewHeight)
				matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
			else
				matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
						detector.getFocusY());
			clampToBounds();
			return true;
		}
	}
	private class ImageTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int actionMask = event.getActionMasked();
			PointF currentTouch = new PointF(event.getX(), event.getY());

			switch (actionMask) {
			case MotionEvent.ACTION_DOWN:
				lastTouch.set(currentTouch);
				startTouch.set(lastTouch);
				touchMode = DRAG;
				break;

			case MotionEvent.ACTION_MOVE:
				// Pans while a finger is down, or on any move when zoomed in.
				if (touchMode == DRAG || currentScale > 1) {
					float deltaX = currentTouch.x - lastTouch.x;
					float deltaY = currentTouch.y - lastTouch.y;

					// An axis whose scaled content fits in the view gets no movement.
					deltaX = zeroIfFits(deltaX, viewWidth, contentWidth
							* currentScale);
					deltaY = zeroIfFits(deltaY, viewHeight, contentHeight
							* currentScale);

					matrix.postTranslate(deltaX, deltaY);
					clampToBounds();
					lastTouch.set(currentTouch.x, currentTouch.y);
				}
				
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				touchMode = NONE;
				break;
			}

			// Every event also reaches the scale detector, after the drag handling.
			mScaleDetector.onTouchEvent(event);
			
			setImageMatrix(matrix);
			invalidate();
			return true;
		}
	}
	/**
	 * Returns 0 when the content fits in the view, for example 80 in 100; otherwise it returns the
	 * delta unchanged.
	 */
	static float zeroIfFits(float delta, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return 0;
		}
		return delta;
	}

	/**
	 * Returns the shift that brings the translation back into its allowed range. Content larger
	 * than the view may sit between viewSize - contentSize and 0: with a view of 100 and content
	 * of 150, a translation of 10 gives -10 and -70 gives 20. Smaller content must lie between 0
	 * and viewSize - contentSize.
	 */
	private static float computeTranslation(float fixedPoint, float viewSize, float contentSize) {
		float minTrasl, maxTrasl, trasl;
		if (contentSize <= viewSize) {
			minTrasl = 0;
			maxTrasl = viewSize - contentSize;
		} else {
			minTrasl = viewSize - contentSize;
			maxTrasl = 0;
		}
		
		if (fixedPoint < minTrasl) {
			trasl = -fixedPoint + minTrasl;
		} else if (fixedPoint > maxTrasl) {
			trasl = -fixedPoint + maxTrasl;
		} else {
			trasl = 0;
		}
		return trasl;
	}
	/** Puts the image back to its unzoomed fit on the next measure. */
	public final void resetZoom() {
		currentScale = 1f;
		// Zeroing lastWidth and lastHeight makes the size check in onMeasure pass, so the fit is
		// recomputed; the matrix is rebuilt there only because currentScale is 1 again.
		lastWidth = lastHeight = 0;
		requestLayout();
	}
	public final void resetMaxScale() {
		maxScale = 3f;
	}
	final void clampToBounds() {
		matrix.getValues(matrixValues);
		
		float fixedXPoint = matrixValues[Matrix.MTRANS_X];
		float fixedYPoint = matrixValues[Matrix.MTRANS_Y];
		
		float translX = computeTranslation(fixedXPoint, viewWidth, contentWidth * currentScale);
		float translY = computeTranslation(fixedYPoint, viewHeight, contentHeight
				* currentScale);
		
		if (translX != 0 || translY != 0)
			matrix.postTranslate(translX, translY);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		//
		// Rescales image on rotation
		//
		if (lastWidth != viewWidth || lastHeight != viewHeight) {
			// A zero dimension is skipped without updating lastWidth and lastHeight, so the fit is
			// tried again at the next non-zero measure.
			if (viewWidth == 0 || viewHeight == 0)
				return;
			lastHeight = viewHeight;
			lastWidth = viewWidth;
			// At any other scale, the zoomed matrix is kept and only clamped to the new size.
			if (currentScale == 1) {
				Drawable drawable = getDrawable();
				if (drawable == null || drawable.getIntrinsicWidth() == 0
						|| drawable.getIntrinsicHeight() == 0)
					return;
				int contentWidth = drawable.getIntrinsicWidth();
				int contentHeight = drawable.getIntrinsicHeight();
				// A view of 1000 x 500 and a drawable of 200 x 200 give scale min(5, 2.5) = 2.5, a
				// 500 x 500 fitted image, 250 px spare on each side and none above or below.
				float scaleX = (float) viewWidth / contentWidth;
				float scaleY = (float) viewHeight / contentHeight;
				float scale = Math.min(scaleX, scaleY);
				matrix.setScale(scale, scale);
				float redundantXSpace = (float) viewWidth
						- (scale * contentWidth);
				float redundantYSpace = (float) viewHeight
						- (scale * contentHeight);
				redundantYSpace /= (float) 2;
				redundantXSpace /= (float) 2;
				matrix.postTranslate(redundantXSpace, redundantYSpace);
				// These fields become the fitted on-screen size, here 500 x 500, not the
				// drawable's intrinsic size; the local ints above shadow them.
				this.contentWidth = viewWidth - 2 * redundantXSpace;
				this.contentHeight = viewHeight - 2 * redundantYSpace;
				setImageMatrix(matrix);
			}
			clampToBounds();
		}
	}
}
