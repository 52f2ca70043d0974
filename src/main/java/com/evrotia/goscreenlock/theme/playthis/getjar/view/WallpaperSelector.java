package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ImageResources;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A selector which allows to choose any number of wallpapers
 */
public final class WallpaperSelector extends FrameLayout implements
		OnClickListener {
	LayoutInflater inflater;
	FrameLayout contentView;

	/**
	 * Maps an item position (Integer) to whether it is selected (Boolean). It stays null until the
	 * handler builds the grid on message 0, and its keys are expected to run from 0 to size - 1.
	 */
	LinkedHashMap<Integer, Boolean> selections = null;
	ArrayList<WallpaperItem> items = null;
	GridView gridView = null;
	WallpaperAdapter adapter = null;
	Handler handler = null;
	private HandlerThread loaderThread = null;
	PickerCallback listener;

	/**
	 * A path given to addItem before message 0 has built the grid; message 0 adds it.
	 */
	String pendingPath = null;

	/**
	 * saveSelection writes nothing unless this is set.
	 */
	boolean dirty = false;

	/**
	 * The visible range from the last scroll callback, which GridScrollListener uses to find cells
	 * that just came into view.
	 */
	int firstVisible = 0;
	int visibleCount = 0;

	public WallpaperSelector(Context context) {
		super(context);

		this.setBackgroundResource(ActivityLauncher.getDrawableResource(
				getContext(), "bg"));

		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Bound to the looper of the thread running this constructor, so the view is built there
		// once the loader posts message 0.
		handler = new WallpaperHandler(this);

		// Wallpapers are registered on this thread, and message 0 is sent only after all of them
		// and the saved selection are in place.
		loaderThread = new HandlerThread("loading");
		loaderThread.start();

		Handler loader = new Handler(loaderThread.getLooper());
		loader.post(new LoadWallpapersTask(this));
	}

	public final void setListener(final PickerCallback listener) {
		this.listener = listener;
	}

	/**
	 * Before message 0 has been handled, which is so when the activity was recreated while the
	 * crop screen was open, the path waits for message 0. A file that the loader listed already
	 * is selected in place. A null path is ignored; otherwise the grid scrolls to the cell.
	 */
	public final void addItem(String path) {
		if (path != null && adapter == null) {
			pendingPath = path;
		} else if (path != null) {
			int listed = 0;
			while (listed < items.size() && !path.equals(items.get(listed).filePath))
				listed++;
			if (listed < items.size()) {
				items.get(listed).newlySelected = true;
			} else {
				WallpaperItem item = new WallpaperItem(this);
				item.isFile = true;
				item.filePath = path;
				item.newlySelected = true;
				items.add(item);
			}

			adapter.notifyDataSetChanged();
			gridView.setAdapter(adapter);
			gridView.setSelection(listed);

			dirty = true;
		}
	}

	/**
	 * Clearing handler stops a loader that is still running from posting message 0, since the task
	 * checks for null first.
	 */
	protected final void release() {
		if (adapter != null)
			adapter.releaseResources();

		if (loaderThread != null) {
			loaderThread.getLooper().quit();
			loaderThread = null;
		}

		handler = null;
		items = null;
	}

	/**
	 * Entries that do not parse become -1 and are skipped, as are out-of-range ones. For example,
	 * "0,x,7" with five items marks only item 0.
	 */
	public final void restoreSelection() {
		ImageResources.load(getContext());

		String[] indicesText = ImageResources.selectedIndices.split(",");
		int[] indices = new int[indicesText.length];

		for (int i = 0; i < indicesText.length; i++) {
			int index = -1;
			try {
				index = Integer.parseInt(indicesText[i]);
			} catch (NumberFormatException nfe) {
			}
			indices[i] = index;
		}

		for (int i = 0; i < indices.length; i++) {
			if ((indices[i] >= 0) && (indices[i] < items.size())) {
				this.items.get(indices[i]).newlySelected = true;
			}
		}
	}

	/**
	 * Decodes a bitmap from a file, sampling it down further after each
	 * out-of-memory error
	 */
	public static Bitmap decodeSampled(String src) {
		// Tries sample size 12, then 24 after an out-of-memory error. The next doubling gives 48,
		// which is above 32, so it gives up and returns null. Any other error also ends the loop.
		Bitmap dst = null;
		Options options = new Options();
		int samplesize = 12;

		while (true) {
			try {
				options.inSampleSize = samplesize;
				dst = BitmapFactory.decodeFile(src, options);
			} catch (OutOfMemoryError e) {
				System.gc();

				samplesize *= 2;

				if (samplesize <= 32)
					continue;

			} catch (Throwable error) {
			}

			break;
		}

		return dst;
	}
	
	/**
	 * Decodes a bitmap from resources, sampling it down further after each
	 * out-of-memory error
	 */
	public static Bitmap decodeResource(Resources resources, int id) {
		// A null Resources or a negative id returns null without decoding. Otherwise it retries at
		// 12 and 24, as decodeSampled does.
		Bitmap dst = null;

		if (resources != null && id >= 0) {
			int samplesize = 12;
			Options options = new Options();

			while (true) {
				try {
					options.inSampleSize = samplesize;
					dst = BitmapFactory.decodeResource(resources, id, options);
				} catch (OutOfMemoryError e) {
					System.gc();

					samplesize *= 2;

					if (samplesize <= 32)
						continue;

				} catch (Throwable error) {
				}

				break;
			}
		}

		return dst;
	}

	/**
	 * Moves every selection value after index down one key and drops the last key, then returns
	 * how many values moved. For example, with size 4 and index 1, keys 2 and 3 move to 1 and 2,
	 * key 3 is removed, and it returns 2.
	 */
	private int removeItem(int index) {
		int removed = 0;

		for (int i = index; i < selections.size() - 1; i++) {
			this.selections.put(i, this.selections.get(i + 1));
			removed++;
		}

		this.selections.remove(selections.size() - 1);

		return removed;
	}

	/**
	 * Deletes the file of a custom wallpaper and drops it from the list
	 */
	final void deleteItem(int position) {
		// Only file items can be removed, and only once the file is actually deleted. The
		// selection map and adapter cache are shifted by the same count so they stay aligned with
		// items.
		WallpaperItem item = items.get(position);

		if (item.isFile) {
			File file = new File(item.filePath);

			if (file.exists() && file.delete()) {
				items.remove(position);

				int shifted = removeItem(position);
				adapter.bitmapCache.shiftEntries(position, shifted);

				adapter.notifyDataSetChanged();
				gridView.setAdapter(adapter);

				if (position > 0)
					gridView.setSelection(position - 1);
			}
		}

		// Set even when nothing was removed.
		dirty = true;
	}

	final boolean markDirty() {
		dirty = true;
		return true;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Saves before closing so the listener sees the stored selection.
		case R.id.confirm:
			saveSelection();

			if (this.listener != null)
				this.listener.close();

			break;
		}
	}

	/**
	 * Stores the keys of selected items in map order as selectedIndices, and the file paths of
	 * all file items, in item order, as selectedPaths, so that index i maps to path i - 4; then
	 * persists both. dirty is cleared only if
	 * selections and items both exist.
	 */
	public final void saveSelection() {
		if (dirty) {
			String aux = "";

			if ((this.selections != null) && (this.items != null)) {
				String[] indices = null;

				for (int key : this.selections.keySet()) {
					if (this.selections.get(key)) {
						if (aux != "")
							aux += ",";

						aux += key;
					}
				}

				// With nothing selected there are no indices, not one empty one.
				indices = aux.equals("") ? new String[0] : aux.split(",");

				int[] installedWallpaperIndices = new int[indices.length];

				for (int i = 0; i < indices.length; i++) {
					try {
						installedWallpaperIndices[i] = Integer
								.parseInt(indices[i]);
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					}
				}

				ImageResources.selectedIndices = "";

				for (int i = 0; i < installedWallpaperIndices.length; i++) {
					if (ImageResources.selectedIndices != "")
						ImageResources.selectedIndices += ",";

					ImageResources.selectedIndices += installedWallpaperIndices[i];
				}

				ImageResources.selectedPaths = "";

				for (WallpaperItem item : this.items) {
					if (item.isFile) {
						if (ImageResources.selectedPaths != "")
							ImageResources.selectedPaths += ",";

						ImageResources.selectedPaths += item.filePath;
					}
				}

				ImageResources.save(getContext());

				this.dirty = false;
			}
		}
	}

	/**
	 * Runs on the loader thread. A null imageId means the "bg" drawable. Nothing is added when
	 * getIdentifier finds no drawable and returns 0.
	 */
	final void registerWallpaper(Resources resources, String packageName,
			String imageId) {
		int resourceId = 0;

		if (resources != null && packageName != null) {
			if (imageId == null) {
				resourceId = resources.getIdentifier("bg", "drawable",
						packageName);
			} else {
				resourceId = resources.getIdentifier(imageId, "drawable",
						packageName);

				// For this package with an imageId, "another~" plus the id is appended so the
				// labels differ per image.
				if (packageName.equals("com.evrotia.goscreenlock"))
					packageName = "com.evrotia.goscreenlock.another~" + imageId;
			}

			if (resourceId > 0) {
				if (this.items == null)
					this.items = new ArrayList<WallpaperItem>();

				WallpaperItem item = new WallpaperItem(this);

				item.resourceId = resourceId;
				item.resources = resources;
				item.label = packageName;

				this.items.add(item);
			}
		}
	}
}
