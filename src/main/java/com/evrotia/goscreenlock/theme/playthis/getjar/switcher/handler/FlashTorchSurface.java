/*
 * Turns a camera flash on and off as a torch and remembers the last state set. The flash camera is
 * looked up again on every call. setOn throws when no camera reports a flash, leaving the
 * remembered state as it was.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.switcher.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The torch: the flash of the first camera that has one, switched through CameraManager.
 */
public final class FlashTorchSurface {
	private final CameraManager cameraManager;
	/**
	 * Only setOn changes this, so it reflects requests made here, not torch changes made
	 * elsewhere.
	 */
	private boolean on = false;

	public FlashTorchSurface(Context context) {
		cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
	}

	public final boolean isFlashAvailable(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
				&& flashCameraId() != null;
	}

	public final boolean isOn() {
		return on;
	}

	public final void setOn(boolean on) throws CameraAccessException {
		String id = flashCameraId();
		if (id == null)
			throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "no camera with a flash");
		// The camera call comes first, so when it throws the remembered state is not updated.
		cameraManager.setTorchMode(id, on);
		this.on = on;
	}

	private String flashCameraId() {
		try {
			for (String id : cameraManager.getCameraIdList()) {
				Boolean flash = cameraManager.getCameraCharacteristics(id)
						.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				// A missing characteristic is null and counts as no flash.
				if (Boolean.TRUE.equals(flash))
					return id;
			}
		} catch (CameraAccessException e) {
			// no camera can be reached, so there is no flash
		}
		return null;
	}
}
