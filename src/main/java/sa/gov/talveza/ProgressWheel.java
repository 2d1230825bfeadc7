package sa.gov.talveza;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress view: a rim (a full circle), a bar (an arc) and a text in the middle. spin()
 * turns a bar of barLength degrees until incrementProgress() is first called; from then the bar
 * grows one step a call up to the full circle.
 */
public class ProgressWheel extends View {

	static final int STEP = 5;

	Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	RectF circleBounds = new RectF();
	int rimWidth, barWidth, barLength, spinSpeed;
	/**
	 * In degrees: where the spinning bar starts, or how far the growing bar reaches.
	 */
	volatile int progress;
	volatile boolean isSpinning;
	String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setRimColor(int color) {
		rimPaint.setColor(color);
	}

	public void setRimWidth(int width) {
		rimWidth = width;
		rimPaint.setStrokeWidth(width);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
	}

	public void setBarWidth(int width) {
		barWidth = width;
		barPaint.setStrokeWidth(width);
	}

	public void setBarLength(int degrees) {
		barLength = degrees;
	}

	public void setSpinSpeed(int degrees) {
		spinSpeed = degrees;
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	public void spin() {
		isSpinning = true;
		postInvalidate();
	}

	/**
	 * Stops a spin and grows the bar by one step, at most to the full circle. Safe from any
	 * thread.
	 */
	public void incrementProgress() {
		if (isSpinning) {
			isSpinning = false;
			progress = 0;
		}
		progress = Math.min(progress + STEP, 360);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = Math.max(rimWidth, barWidth) / 2f;
		circleBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
		if (isSpinning) {
			canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
			progress = (progress + spinSpeed) % 360;
			// The next frame, about 60 a second
			postInvalidateDelayed(16);
		} else {
			canvas.drawArc(circleBounds, -90, progress, false, barPaint);
		}
		canvas.drawText(text, getWidth() / 2f,
				getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
