/*
 * Hosts the wallpaper selector and runs a two-step add flow: a system image picker (request 51),
 * then CropImageActivity (request 52), which writes a JPEG named after a timestamp. That file is
 * then added to the selector. pickImage sets fileStamp, saved state carries it across recreation,
 * and both result branches read it to build the same output name. Pausing saves the selection.
 * Leaving through the back key or close sends the launcher broadcast before finishing.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.AppFlags;

import java.io.File;

public class RandomBgActivity extends Activity implements PickerCallback {
	private WallpaperSelector contentView;
	private String fileStamp;

	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		// A crop result can reach an activity that the system recreated while the picker or crop
		// screen was open.
		if (icicle != null)
			fileStamp = icicle.getString("fileStamp");
		
		if (AppFlags.windowFlagsEnabled) {
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		contentView = new WallpaperSelector(this);
		contentView.setListener(this);

		setContentView(contentView);
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		if (contentView != null) {
			// The old selector is released before it is replaced, so a new intent always shows a
			// freshly built view.
			contentView.release();
		}
		contentView = new WallpaperSelector(this);
		contentView.setListener(this);
		setContentView(contentView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (contentView != null) {
			contentView.saveSelection();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fileStamp", fileStamp);
	}

	@Override
	public final void pickImage() {
		// The stamp is fixed before the picker starts, so the crop's output URI and the path later
		// added to the selector carry the same name.
		fileStamp = String.valueOf(System.currentTimeMillis());
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 51);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void close() {
		unlockLauncher();
		finish();
	}

	@Override
	protected void onDestroy() {
		if (contentView != null) {
			contentView.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == 51 && resultCode == RESULT_OK) {
			Intent cropIntent = null;

			if (data != null) {
				// Width and height are swapped when the display is wider than tall, so the crop is
				// always portrait. For example, 1280x720 becomes w 720, h 1280 and ratio 0.5625.
				int w = getWindowManager().getDefaultDisplay().getWidth();
				int h = getWindowManager().getDefaultDisplay().getHeight();

				if (w > h) {
					int t = w;
					w = h;
					h = t;
				}

				float ratio = (float) w / h;

				cropIntent = new Intent(this, CropImageActivity.class);
				cropIntent.setData(data.getData());
				// The crop writes under CUSTOM_RANDOM_URI_PREFIX, and the request 52 branch
				// rebuilds the matching file from CUSTOM_RANDOM_PATH with the same stamp.
				cropIntent.putExtra("output",
						Uri.parse(ThemePaths.CUSTOM_RANDOM_URI_PREFIX
								+ fileStamp + ".jpg"));
				cropIntent
						.putExtra("outputFormat", "JPEG");
				cropIntent.putExtra("scale", true);
				cropIntent.putExtra("aspectX", ratio);
				cropIntent.putExtra("outputX", w);
				cropIntent.putExtra("outputY", h);
				cropIntent.putExtra("arrowHorizontal",
						R.drawable.camera_crop_width);
				cropIntent.putExtra("arrowVertical",
						R.drawable.camera_crop_height);
			}

			if (cropIntent != null) {
				startActivityForResult(cropIntent, 52);
			}
		} else {
			// Only a successful crop adds an item. A cancelled picker or crop adds nothing.
			if (requestCode == 52 && resultCode == RESULT_OK) {
				File file = new File(ThemePaths.CUSTOM_RANDOM_PATH + fileStamp
						+ ".jpg");
				if (contentView != null) {
					contentView.addItem(file.getAbsolutePath());
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;

		// Back always sends the launcher broadcast, finishes and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			unlockLauncher();
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}

		return res;
	}
	
	private void unlockLauncher() {
		sendBroadcast(new Intent("com.evrotia.intent.action.LAUNCHER_LOCK"));
	}
}
