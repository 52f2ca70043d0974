/*
 * Process-wide singleton that holds integer-keyed soft references. It offers a helper that slides
 * keys down by one and a method that empties the whole table.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

public final class BitmapCache {
	private static BitmapCache instance;

	private Hashtable<Integer, SoftIntRef> entries = new Hashtable<Integer, SoftIntRef>();
	private ReferenceQueue<Bitmap> refQueue = new ReferenceQueue<Bitmap>();

	private BitmapCache() {
		super();
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Moves each existing key from startPos+1 to startPos+count down by one, then drops the
	 * highest key that moved. For example, keys 3, 4 and 5 with startPos 2 and count 3 end as keys
	 * 2, 3 and 4. Missing keys are skipped, and a key at startPos is overwritten.
	 */
	public final void shiftEntries(int startPos, int count) {
		int lastPos = -1;
		for (int i = startPos; i < startPos + count; i++) {
			if (entries.containsKey(i + 1)) {
				entries.put(i, entries.get(i + 1));
				lastPos = i + 1;
			}
		}

		if (lastPos != -1 && entries.containsKey(lastPos)) {
			entries.remove(lastPos);
		}
	}

	/**
	 * Drains any queued references and removes their keys, then empties the table and requests
	 * garbage collection and finalization.
	 */
	public final void clearCache() {
		SoftIntRef ref = null;
		while ((ref = (SoftIntRef) refQueue.poll()) != null) {
			Integer id = Integer.valueOf(ref.value);
			entries.remove(id);
		}

		entries.clear();
		System.gc();
		System.runFinalization();
	}
}
