/*
 * Robolectric tests of RandomBgActivity's WallpaperSelector grid over the real custom folder. They
 * cover which saved choices come back checked, toggling, confirm, leaving and back writing
 * ImageResources and sending LAUNCHER_LOCK, deleting a custom image, and the pick-then-crop round
 * trip, including one across recreation of the activity. Grid positions 0 to 3 are the built-in
 * backgrounds, then the custom files, then the add cell.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.crop.CropImageActivity;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ImageResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class PickerTest {
	/**
	 * The same folder serves every test and is emptied before each one.
	 */
	final File folder = new File(ThemePaths.CUSTOM_RANDOM_PATH);
	final File a = new File(folder, "a.jpg");
	final File b = new File(folder, "b.jpg");
	ActivityController<RandomBgActivity> controller;
	WallpaperSelector selector;

	/**
	 * Runs before each test, so files left by one test never appear as cells in the next.
	 */
	@Before
	public void emptyFolder() {
		folder.mkdirs();
		for (File file : folder.listFiles())
			file.delete();
	}

	/**
	 * A blank image in which only the size matters; LockScreenTest uses it too.
	 */
	static void writeImage(File file, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private void start(String savedIndices) throws Exception {
		ImageResources.selectedIndices = savedIndices;
		// save writes the static fields to storage, where the activity reads them when it builds
		// the grid.
		ImageResources.save(org.robolectric.RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(RandomBgActivity.class,
				new Intent("com.evrotia.goscreenlock.playthis.randombg")).setup();
		waitForGrid();
	}

	private void waitForGrid() throws Exception {
		selector = (WallpaperSelector) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// The adapter is set once the grid is built on other threads; polls up to 100 times,
		// sleeping 20 ms of real time and idling the looper so that posted work runs.
		for (int i = 0; i < 100 && selector.adapter == null; i++) {
			Thread.sleep(20);
			Host.idle(10);
		}
		// One more idle, so the grid lays out its cells after the adapter appears.
		Host.idle(10);
	}

	private View cell(int position) {
		// getChildAt indexes the grid's laid-out children, which match adapter positions while the
		// first row is at the top.
		return selector.gridView.getChildAt(position);
	}

	private boolean chosen(int position) {
		// A cell counts as chosen while its image_choose mark is visible.
		return cell(position).findViewById(R.id.image_choose).getVisibility() == View.VISIBLE;
	}

	private void assertSaved(String indices, String paths) {
		// Reloads from storage, so the check sees what was written and not only the in-memory
		// statics.
		ImageResources.load(controller.get());
		assertEquals(indices, ImageResources.selectedIndices);
		assertEquals(paths, ImageResources.selectedPaths);
	}

	@Test
	public void gridRestoresTogglesAndConfirmSavesTheSelection() throws Exception {
		writeImage(b, 40, 40);
		// Though written second, a is the first custom cell, at position 4.
		writeImage(a, 40, 40);
		// x, 99 and -2 name no cell and are dropped; cells 1 and 5 come back checked.
		start("1,x,5,99,-2");
		assertEquals(7, selector.adapter.getCount()); // four built-in, two custom, the add cell
		assertEquals(a.getPath(), selector.items.get(4).filePath);
		for (int i = 0; i < 6; i++)
			assertEquals(i == 1 || i == 5, chosen(i));

		// Turns cell 0 on and cell 5, b, off.
		cell(0).performClick();
		cell(5).performClick();
		assertTrue(chosen(0));
		assertFalse(chosen(5));
		controller.get().findViewById(R.id.confirm).performClick();
		// The paths list every custom file in grid order, b as well, although b is no longer
		// selected.
		assertSaved("0,1", a.getPath() + "," + b.getPath());
		assertEquals(1, Host.broadcasts("com.evrotia.intent.action.LAUNCHER_LOCK").size());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void leavingSavesAndBackCloses() throws Exception {
		// With no custom files the grid holds the four built-ins and the add cell.
		start("");
		cell(2).performClick();
		// Pausing alone saves the selection.
		controller.pause();
		assertSaved("2", "");
		cell(2).performClick();
		// After deselecting, a resume and a pause save the empty selection.
		controller.resume().pause();
		assertSaved("", "");
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(controller.get().isFinishing());
		// The pauses sent no LAUNCHER_LOCK; the one counted comes from closing with back.
		assertEquals(1, Host.broadcasts("com.evrotia.intent.action.LAUNCHER_LOCK").size());
	}

	@Test
	public void deletingACustomImageDropsItsFileAndCell() throws Exception {
		writeImage(a, 40, 40);
		writeImage(b, 40, 40);
		start("5");
		// Built-in cells hide their delete button.
		assertEquals(View.GONE, cell(0).findViewById(R.id.image_delete).getVisibility());
		// Deletes a at position 4; b then moves from 5 to 4 and keeps its selection.
		cell(4).findViewById(R.id.image_delete).performClick();
		Host.idle(10);
		assertFalse(a.exists());
		assertEquals(6, selector.adapter.getCount());
		assertTrue(chosen(4)); // b's selection moved with it
		controller.get().findViewById(R.id.confirm).performClick();
		// After the delete only b is left to list among the paths.
		assertSaved("4", b.getPath());
	}

	/**
	 * Taps the add cell and picks an image; returns the crop request that follows.
	 */
	private Intent pickImage(Activity activity) throws Exception {
		// Position 4 is the add cell only while the folder holds no custom files.
		cell(4).findViewById(R.id.image_add).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picked = File.createTempFile("picked", ".jpg");
		writeImage(picked, 300, 300);
		// Answers the GET_CONTENT request with the picked file; the picker then starts the crop
		// for a result.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void anAddedImageIsCroppedAndAppearsSelected() throws Exception {
		start("");
		Activity activity = controller.get();
		Intent crop = pickImage(activity);
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// The crop ratio is the display's width over its height, and the saved file matches the
		// display size.
		assertEquals((float) width / height, crop.getFloatExtra("aspectX", 0), 1e-6);
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// The second button in the crop bar saves.
		buttons.getChildAt(1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		File saved = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		Bitmap written = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(width, written.getWidth());
		assertEquals(height, written.getHeight());

		// The result carries no data, so the picker finds the crop through the output path it
		// chose when it asked for it.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
		Host.idle(10);
		assertEquals(saved.getPath(), selector.items.get(4).filePath);
		assertTrue(chosen(4));
	}

	@Test
	public void aCropLandsInTheGridAfterThePickerIsRecreated() throws Exception {
		start("");
		Intent crop = pickImage(controller.get());
		File saved = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		// Written to the crop's output path directly, without running CropImageActivity.
		writeImage(saved, 40, 40);
		// Android recreates the activity and hands it the result before it resumes.
		Bundle state = new Bundle();
		controller.pause().saveInstanceState(state).stop().destroy();
		// create(state) restores the saved instance state, from which the new activity learns the
		// crop's output path.
		controller = Robolectric.buildActivity(RandomBgActivity.class).create(state).start();
		// The result arrives between start and resume, as Android delivers it.
		shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_OK, null);
		controller.resume().visible();
		waitForGrid();
		// Four built-ins, the cropped image and the add cell make six cells.
		assertEquals(6, selector.adapter.getCount());
		assertEquals(saved.getPath(), selector.items.get(4).filePath);
		assertTrue(chosen(4));
	}
}
