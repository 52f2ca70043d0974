/*
 * The key stays readable after the bitmap has been cleared, so an entry taken from the reference
 * queue still tells which key to drop.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * A soft bitmap reference that carries the key it is cached under.
 */
final class SoftIntRef extends SoftReference<Bitmap> {
	final int value;

	SoftIntRef(Bitmap bitmap, ReferenceQueue<Bitmap> queue, int value) {
		super(bitmap, queue);
		this.value = value;
	}
}
