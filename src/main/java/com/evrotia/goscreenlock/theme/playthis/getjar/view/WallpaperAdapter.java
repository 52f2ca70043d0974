/*
 * Feeds the selector's grid with one cell per WallpaperItem and a final add cell. Each bound item
 * cell records a selection flag in the owner's selections map, requests its thumbnail, and
 * receives listeners for toggling and deleting. Thumbnails come from ThumbnailLoader right away on
 * a cache hit, or later through ThumbnailCallback, which finds the image by its item tag.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;

final class WallpaperAdapter extends BaseAdapter implements View.OnClickListener {
	final WallpaperSelector owner;
	private Bitmap placeholderBitmap = null;
	BitmapCache bitmapCache = null;
	private ThumbnailLoader thumbnailLoader;

	WallpaperAdapter(WallpaperSelector owner) {
		super();
		this.owner = owner;
		bitmapCache = BitmapCache.getInstance();
		thumbnailLoader = new ThumbnailLoader(this);
	}

	@Override
	public final int getCount() {
		// The extra slot is the add cell, placed at index items.size().
		return owner.items.size() + 1;
	}

	@Override
	public final Object getItem(int i) {
		return owner.items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int idx, View view, ViewGroup group) {
		View content = view;

		if (content == null) {
			LayoutInflater inflater = owner.inflater;
			content = inflater.inflate(R.layout.defaulttheme_wallpaper_item, null);
		}
		// Each cell gets id idx+1001, so position 0 gets 1001.
		content.setId(idx + 1001);

		// The add cell reuses the item layout with the item part hidden. Both visibilities are set
		// on every bind because views are recycled.
		if (idx == owner.items.size()) {
			content.findViewById(R.id.item_layout).setVisibility(View.GONE);
			content.findViewById(R.id.image_add_layout).setVisibility(View.VISIBLE);

			content.findViewById(R.id.image_add_layout).setBackgroundColor(0x33FFFFFF);
			content.findViewById(R.id.image_add).setOnClickListener(
					new AddClickListener(this));
		} else {
			content.findViewById(R.id.item_layout).setVisibility(View.VISIBLE);
			content.findViewById(R.id.image_add_layout).setVisibility(View.GONE);

			WallpaperItem item = owner.items.get(idx);

			ImageView image = (ImageView) content.findViewById(R.id.image_content);
			ImageView imageChoose = (ImageView) content.findViewById(R.id.image_choose);
			ImageView imageDelete = (ImageView) content.findViewById(R.id.image_delete);

			if (!item.isFile) {
				imageDelete.setVisibility(View.GONE);
			} else {
				// A missing entry counts as unselected.
				Boolean o = owner.selections.get(idx);
				boolean selected = ((o != null) ? o : false);
				// The delete icon shows only on file items that are neither selected nor newly
				// added.
				if (!item.newlySelected && !selected) {
					imageDelete.setVisibility(View.VISIBLE);
				} else {
					imageDelete.setVisibility(View.GONE);
				}
			}

			if (owner.selections.containsKey(idx)
					&& owner.selections.get(idx)) {
				imageChoose.setVisibility(View.VISIBLE);
			} else if (item.newlySelected) {
				item.newlySelected = false;
				owner.selections.put(idx, true);
				imageChoose.setVisibility(View.VISIBLE);
			} else {
				owner.selections.put(idx, false);
				imageChoose.setVisibility(View.GONE);
			}

			// The tag lets ThumbnailCallback find this view. On a cache miss the image is set to
			// null until the callback arrives.
			image.setTag(item);
			Bitmap bitmap = thumbnailLoader.loadThumbnail(item, new ThumbnailCallback(this));
			image.setImageBitmap(bitmap);

			content.setOnClickListener(new ItemClickListener(this, idx));

			imageDelete.setOnClickListener(this);
			// Position read by onClick to know which item to delete.
			imageDelete.setTag(idx);
		}
		return content;
	}

	@Override
	public final void onClick(View view) {
		// Only the delete icon registers this adapter as its listener.
		switch (view.getId()) {
		case R.id.image_delete:
			try {
				owner.deleteItem((Integer) view.getTag());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Recycles the placeholder bitmap if one exists and empties the shared BitmapCache.
	 */
	public final void releaseResources() {
		if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
			placeholderBitmap.recycle();
			placeholderBitmap = null;
		}
		bitmapCache.clearCache();
	}
}
