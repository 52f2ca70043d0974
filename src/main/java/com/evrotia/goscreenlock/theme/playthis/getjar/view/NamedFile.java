/*
 * Wraps a File so that files sort by name alone, case-sensitively, using String.compareTo. Files
 * of the same name in different folders compare equal.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import java.io.File;

/**
 * A file ordered by its name.
 */
final class NamedFile implements Comparable<NamedFile> {
	private final File file;

	NamedFile(File file) {
		this.file = file;
	}

	final File getFile() {
		return file;
	}

	@Override
	public final int compareTo(NamedFile other) {
		return file.getName().compareTo(other.file.getName());
	}
}
