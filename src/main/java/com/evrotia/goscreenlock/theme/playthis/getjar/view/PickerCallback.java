/*
 * Lets the selector view ask its host to pick an image or to close.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

interface PickerCallback {
	void pickImage();

	void close();
}
