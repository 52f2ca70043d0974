/*
 * Runs on the selector's loader thread and fills the owner's item list. First come the "bg"
 * drawable and bg1 to bg4 from the app's own package, each added only if its resource exists. Then
 * come the files in the custom folder, in the order NamedFile sorts them. It then reapplies the
 * saved selection and sends message 0 to the owner's handler, which builds the grid on that
 * handler's thread.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wallpaper loader
 */
final class LoadWallpapersTask implements Runnable {
	final WallpaperSelector owner;

	LoadWallpapersTask(final WallpaperSelector owner) {
		super();

		this.owner = owner;
	}

	@Override
	public final void run() {
		// first, load theme built-in wallpapers:
		owner.registerWallpaper(owner.getResources(), owner.getContext()
				.getPackageName(), null);
		owner.registerWallpaper(owner.getResources(), owner.getContext()
				.getPackageName(), "bg1");
		owner.registerWallpaper(owner.getResources(), owner.getContext()
				.getPackageName(), "bg2");
		owner.registerWallpaper(owner.getResources(), owner.getContext()
				.getPackageName(), "bg3");
		owner.registerWallpaper(owner.getResources(), owner.getContext()
				.getPackageName(), "bg4");

		// then the custom wallpapers found in the custom folder
		try {
			// registerWallpaper creates the list lazily, so it is still null here if no built-in
			// resource was found.
			if (owner.items == null)
				owner.items = new ArrayList<WallpaperItem>();

			File f = new File(ThemePaths.CUSTOM_RANDOM_PATH);
			
			// A missing folder is created and contributes no files on this run.
			if (!f.exists()) {
				f.mkdirs();
			}
			else {
				File[] files = f.listFiles();

				if (files.length > 0) {
					// Files are wrapped so Arrays.sort uses NamedFile's ordering, then unwrapped
					// into a plain array in that order.
					NamedFile[] namedFiles = new NamedFile[files.length];

					for (int i = 0; i < files.length; i++)
						namedFiles[i] = new NamedFile(files[i]);

					Arrays.sort(namedFiles);

					files = new File[namedFiles.length];

					for (int i = 0; i < files.length; i++)
						files[i] = namedFiles[i].getFile();

					for (File file : files) {
						WallpaperItem item = new WallpaperItem(owner);
						item.isFile = true;
						item.filePath = file.getPath();

						owner.items.add(item);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// This must follow the item loading, because saved indices are checked against
		// items.size() and any index past the list is dropped.
		owner.restoreSelection();
		
		// release() sets the handler to null, so a load that finishes after release sends nothing.
		if (owner.handler != null)
			owner.handler.sendEmptyMessage(0);
	}
}
