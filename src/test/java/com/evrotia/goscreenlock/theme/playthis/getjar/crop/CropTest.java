/*
 * Robolectric tests that drive CropImageActivity with a generated image and fixed output settings.
 * One test moves, resizes and clamps the crop frame with touches, checking its position in image
 * coordinates, then saves and checks the written file's size and colour. The other checks the
 * three ways the activity ends cancelled.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
	/**
	 * Set by start to the temp file the activity writes its crop to; the save test decodes it
	 * afterwards.
	 */
	File output;

	/**
	 * A 400x200 image, red on the left half and blue on the right, under a frame of ratio 0.5.
	 */
	private CropImageActivity start(boolean readable) throws Exception {
		// When readable is false the file stays empty, so the activity has nothing it can decode.
		File image = File.createTempFile("picked", ".png");
		if (readable) {
			Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.RED);
			// After the clip, the second drawColor fills only x 200 to 400, which makes the right
			// half blue.
			canvas.clipRect(200, 0, 400, 200);
			canvas.drawColor(Color.BLUE);
			try (FileOutputStream out = new FileOutputStream(image)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		output = File.createTempFile("cropped", ".jpg");
		// aspectX is the frame's width over its height; the 60x120 output keeps that same 0.5
		// ratio.
		Intent intent = new Intent().setData(Uri.fromFile(image)).putExtra("output", Uri.fromFile(output))
				.putExtra("aspectX", 0.5F).putExtra("outputX", 60).putExtra("outputY", 120);
		return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
	}

	/**
	 * Starts from the first child of the content view, then descends once per index: child(crop,
	 * 0) is the image view and child(crop, 1, 1) the second button of the second child.
	 */
	private static View child(Activity activity, int... path) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int index : path)
			view = ((ViewGroup) view).getChildAt(index);
		return view;
	}

	/**
	 * A down, one move and an up at the same y, dx view pixels apart.
	 */
	private static void drag(View view, float x, float y, float dx) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	/**
	 * Rounds each edge, so float drift from converting between view and image coordinates cannot
	 * fail the compare.
	 */
	private static void assertFrame(RectF expected, RectF frame) {
		assertEquals(expected.toString(), new RectF(Math.round(frame.left), Math.round(frame.top),
				Math.round(frame.right), Math.round(frame.bottom)).toString());
	}

	@Test
	public void theFrameMovesAndResizesAtItsRatioAndSaveWritesItAtTheOutputSize() throws Exception {
		CropImageActivity crop = start(true);
		// The image is 200 high, so the largest 0.5 frame is 100x200, centred at x 150 to 250.
		assertFrame(new RectF(150, 0, 250, 200), crop.frame); // the largest centred one
		View view = child(crop, 0);
		// The image is fitted inside the view at its own ratio; scale and the left and top offsets
		// turn image coordinates into touch positions.
		float scale = Math.min(view.getWidth() / 400F, view.getHeight() / 200F);
		float left = (view.getWidth() - 400 * scale) / 2;
		float top = (view.getHeight() - 200 * scale) / 2;

		// Sixty image pixels to the right: 150 + 60 gives 210 to 310.
		drag(view, left + 200 * scale, top + 100 * scale, 60 * scale); // inside: moves
		assertFrame(new RectF(210, 0, 310, 200), crop.frame);
		// Dragging the right edge from 310 to 290 makes the width 60, the height follows at 120,
		// and the frame stays centred on (260, 100), giving 230 to 290 and 40 to 160.
		drag(view, left + 310 * scale, top + 100 * scale, -20 * scale); // the right edge: resizes
		assertFrame(new RectF(230, 40, 290, 160), crop.frame);
		// The 1000-pixel drag is clamped at the image's right edge, 400, so the 60-wide frame ends
		// at 340 to 400.
		drag(view, left + 260 * scale, top + 100 * scale, 1000 * scale); // stays inside the image
		assertFrame(new RectF(340, 40, 400, 160), crop.frame);

		child(crop, 1, 1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap written = BitmapFactory.decodeFile(output.getPath());
		assertEquals(60, written.getWidth());
		assertEquals(120, written.getHeight());
		// The output's centre maps to image x 370, which is in the blue half.
		int pixel = written.getPixel(30, 60); // the framed part is all blue
		assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
	}

	@Test
	public void cancelBackAndAnUnreadableImageReturnCanceled() throws Exception {
		CropImageActivity crop = start(true);
		child(crop, 1, 0).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

		crop = start(true);
		crop.onBackPressed();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

		crop = start(false);
		// An image that cannot be read ends the activity during setup, with no click.
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}
}
