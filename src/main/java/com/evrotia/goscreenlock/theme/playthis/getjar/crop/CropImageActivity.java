/*
 * Crops a picked image at a fixed ratio and writes the result out. onCreate decodes the bitmap,
 * reads the extras and places the first frame, then builds a vertical layout with the CropView
 * above a row of two buttons. The frame lives in the activity in image pixels and is shared with
 * CropView, which maps it to the screen and changes it only through placeFrame. onClick always
 * finishes the activity, with RESULT_OK only when save wrote the JPEG.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ErrorLogger;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picked image (the intent's data) under a crop frame of the ratio aspectX (width over
 * height), at first the largest centred one. Dragging inside the frame moves it; dragging an edge,
 * marked by the arrowHorizontal and arrowVertical drawables, resizes it at the same ratio. Save
 * writes the framed part, scaled to outputX x outputY, as JPEG to the output Uri.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
	/**
	 * Decoded in onCreate and read by CropView and placeFrame. It is never null once the view
	 * exists, because onCreate finishes early otherwise.
	 */
	Bitmap image;
	/**
	 * The frame, in the image's pixels.
	 */
	final RectF frame = new RectF();
	/**
	 * Width divided by height, 1 when the extra is missing. For example, 1.5 makes a
	 * 300-pixel-wide frame 200 pixels tall.
	 */
	float aspect;
	/**
	 * The Uri that save writes to, taken from the "output" extra.
	 */
	private Uri output;
	/**
	 * Together with outputY, this is the size of the saved JPEG. When the extras are missing, both
	 * default to the whole image's size, so the crop is stretched back to those dimensions.
	 */
	private int outputX;
	private int outputY;
	private CropView cropView;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle extras = getIntent().getExtras();
		// The stream is closed by try-with-resources. Any failure leaves image null, and the check
		// below turns that into finish().
		try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
			image = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		// Nothing is set up when the image or the extras are missing, so a CropView is never made
		// without a bitmap.
		if (image == null || extras == null) {
			finish();
			return;
		}
		output = extras.getParcelable("output");
		aspect = extras.getFloat("aspectX", 1.0F);
		outputX = extras.getInt("outputX", image.getWidth());
		outputY = extras.getInt("outputY", image.getHeight());

		// This is the largest width whose height still fits. For an image of 1000x600 with aspect
		// 1, width = min(1000, 600) = 600, giving a 600x600 frame that the offset moves to (200,
		// 0).
		float width = Math.min(image.getWidth(), image.getHeight() * aspect);
		frame.set(0, 0, width, width / aspect);
		frame.offset((image.getWidth() - frame.width()) / 2, (image.getHeight() - frame.height()) / 2);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		cropView = new CropView(this, extras.getInt("arrowHorizontal"), extras.getInt("arrowVertical"));
		// Zero height with weight 1 gives the crop view all the space left above the buttons.
		layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		LinearLayout buttons = new LinearLayout(this);
		Button cancelButton = new Button(this);
		cancelButton.setText(R.string.crop_cancel);
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		saveButton = new Button(this);
		saveButton.setText(R.string.crop_save);
		saveButton.setOnClickListener(this);
		buttons.addView(saveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		// A failed save reports RESULT_CANCELED, just as Cancel does.
		if (view == saveButton && save()) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private boolean save() {
		Rect area = new Rect();
		// Rounding can push the frame a pixel past the image. The intersect clips it back, because
		// createBitmap needs an area inside the bitmap.
		frame.round(area);
		area.intersect(0, 0, image.getWidth(), image.getHeight());
		Bitmap cropped = Bitmap.createBitmap(image, area.left, area.top, area.width(), area.height());
		Bitmap scaled = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		try (OutputStream out = getContentResolver().openOutputStream(output)) {
			// JPEG quality is 90, and compress's result becomes save's result.
			return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			ErrorLogger.log(e);
			return false;
		}
	}

	/**
	 * Keeps the frame at the ratio, inside the image and no smaller than MIN_SIZE, centred on
	 * (centerX, centerY) as far as the image allows.
	 */
	final void placeFrame(float centerX, float centerY, float width) {
		// The upper limit is applied last, so on an image smaller than MIN_SIZE the frame fits the
		// image instead.
		width = Math.max(width, CropView.MIN_SIZE);
		width = Math.min(width, Math.min(image.getWidth(), image.getHeight() * aspect));
		float height = width / aspect;
		// The frame is moved back inside the image. For an image 1000 wide, a frame 600 wide and
		// centerX 950, left is 650, capped at 400, so the frame rests against the right edge.
		float left = Math.max(0, Math.min(centerX - width / 2, image.getWidth() - width));
		float top = Math.max(0, Math.min(centerY - height / 2, image.getHeight() - height));
		frame.set(left, top, left + width, top + height);
	}

	/**
	 * Draws the image fitted into the view, darkened outside the frame, and moves or resizes the
	 * frame as it is dragged.
	 */
	static final class CropView extends View {
		/**
		 * Measured in image pixels, not screen pixels.
		 */
		static final float MIN_SIZE = 16;
		/**
		 * The drag mode is chosen on ACTION_DOWN and kept until the gesture ends.
		 */
		private static final int NONE = 0, MOVE = 1, HORIZONTAL = 2, VERTICAL = 3;

		private final CropImageActivity activity;
		private final Drawable arrowHorizontal;
		private final Drawable arrowVertical;
		private final Paint shade = new Paint();
		private final Paint border = new Paint();
		/**
		 * Touch tolerance around an edge, 24 dp in pixels.
		 */
		private final float edgeReach;
		private int drag = NONE;
		private float lastX;
		private float lastY;
		/**
		 * Together with offsetX and offsetY, this maps image pixels to view pixels as offset +
		 * value * scale. All three are set in onSizeChanged.
		 */
		private float scale;
		private float offsetX;
		private float offsetY;

		CropView(CropImageActivity activity, int arrowHorizontalId, int arrowVerticalId) {
			super(activity);
			this.activity = activity;
			arrowHorizontal = arrowHorizontalId != 0 ? activity.getDrawable(arrowHorizontalId) : null;
			arrowVertical = arrowVerticalId != 0 ? activity.getDrawable(arrowVerticalId) : null;
			shade.setColor(0x99000000);
			border.setColor(Color.WHITE);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
			edgeReach = 24 * getResources().getDisplayMetrics().density;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			Bitmap image = activity.image;
			// The image is fitted whole and centred. For a 1080x1500 view and a 2000x1000 image,
			// scale = min(0.54, 1.5) = 0.54, offsetX = 0 and offsetY = (1500 - 540) / 2 = 480.
			scale = Math.min((float) w / image.getWidth(), (float) h / image.getHeight());
			offsetX = (w - image.getWidth() * scale) / 2;
			offsetY = (h - image.getHeight() * scale) / 2;
		}

		/**
		 * The frame on the screen.
		 */
		private RectF shownFrame() {
			RectF f = activity.frame;
			return new RectF(offsetX + f.left * scale, offsetY + f.top * scale,
					offsetX + f.right * scale, offsetY + f.bottom * scale);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Bitmap image = activity.image;
			canvas.drawBitmap(image, null, new RectF(offsetX, offsetY,
					offsetX + image.getWidth() * scale, offsetY + image.getHeight() * scale), null);
			RectF f = shownFrame();
			// Four bands cover everything outside the frame without overlapping it, so the shade
			// is never drawn twice.
			canvas.drawRect(0, 0, getWidth(), f.top, shade);
			canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shade);
			canvas.drawRect(0, f.top, f.left, f.bottom, shade);
			canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shade);
			canvas.drawRect(f, border);
			drawArrow(canvas, arrowHorizontal, f.left, f.centerY());
			drawArrow(canvas, arrowHorizontal, f.right, f.centerY());
			drawArrow(canvas, arrowVertical, f.centerX(), f.top);
			drawArrow(canvas, arrowVertical, f.centerX(), f.bottom);
		}

		private static void drawArrow(Canvas canvas, Drawable arrow, float x, float y) {
			if (arrow != null) {
				// Half the intrinsic size on each side centres the arrow on the edge's midpoint.
				int w = arrow.getIntrinsicWidth() / 2;
				int h = arrow.getIntrinsicHeight() / 2;
				arrow.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
				arrow.draw(canvas);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			RectF f = shownFrame();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The left and right edges are tested first, so a touch near a corner resizes by
				// width.
				boolean acrossY = y > f.top - edgeReach && y < f.bottom + edgeReach;
				boolean acrossX = x > f.left - edgeReach && x < f.right + edgeReach;
				if (acrossY && (Math.abs(x - f.left) < edgeReach || Math.abs(x - f.right) < edgeReach))
					drag = HORIZONTAL;
				else if (acrossX && (Math.abs(y - f.top) < edgeReach || Math.abs(y - f.bottom) < edgeReach))
					drag = VERTICAL;
				else
					drag = f.contains(x, y) ? MOVE : NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				// In MOVE mode the finger's screen delta is divided by scale to get image pixels.
				// placeFrame then keeps the frame inside the image.
				RectF frame = activity.frame;
				if (drag == MOVE) {
					activity.placeFrame(frame.centerX() + (x - lastX) / scale,
							frame.centerY() + (y - lastY) / scale, frame.width());
				} else if (drag == HORIZONTAL) {
					// The new width is twice the finger's distance from the centre. At 150 screen
					// pixels and scale 0.5, that is 600 image pixels, with the centre kept.
					activity.placeFrame(frame.centerX(), frame.centerY(),
							2 * Math.abs(x - f.centerX()) / scale);
				} else if (drag == VERTICAL) {
					// A height taken this way is turned into a width by multiplying by aspect.
					activity.placeFrame(frame.centerX(), frame.centerY(),
							2 * Math.abs(y - f.centerY()) / scale * activity.aspect);
				}
				invalidate();
				break;
			// Up, cancel and other actions end the drag.
			default:
				drag = NONE;
				break;
			}
			// Updated on every event, so the first MOVE delta is measured from the DOWN position.
			lastX = x;
			lastY = y;
			// Returning true keeps the rest of the gesture coming to this view.
			return true;
		}
	}
}
