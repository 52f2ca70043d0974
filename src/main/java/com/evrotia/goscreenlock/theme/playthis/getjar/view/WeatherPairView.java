/*
 * Two stacked white text lines, a title and a summary, sized from the 720-wide base scale. An
 * optional translucent white highlight is drawn behind them.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.playthis.getjar.util.BaseLinearLayout;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ItemInfo;

public final class WeatherPairView extends BaseLinearLayout {
	private TextView titleView;
	private TextView subtitleView;

	private boolean highlighted = false;

	public WeatherPairView(Context context) {
		super(context);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		titleView = new TextView(getContext());
		// 45 px on a 720-wide screen; a scaleX of 1.5 gives 67.5 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45
				* DisplayUtil.scaleX);
		titleView.setTextColor(Color.WHITE);
		titleView.setIncludeFontPadding(false);
		titleView.setMaxLines(2);
		titleView.setEllipsize(TruncateAt.END);
		addView(titleView, BaseLinearLayout.LayoutParams.WRAP_CONTENT,
				BaseLinearLayout.LayoutParams.WRAP_CONTENT);

		subtitleView = new TextView(getContext());
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30
				* DisplayUtil.scaleX);
		subtitleView.setTextColor(Color.WHITE);
		subtitleView.setIncludeFontPadding(false);
		subtitleView.setMaxLines(2);
		subtitleView.setEllipsize(TruncateAt.END);
		addView(subtitleView, BaseLinearLayout.LayoutParams.WRAP_CONTENT,
				BaseLinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public final void setInfo(ItemInfo info) {
		if (info != null) {
			titleView.setText(info.title);
			subtitleView.setText(info.summary);
			// Title and summary share four lines in total, so a two-line title leaves two lines
			// for the summary. The count comes from the title's current layout.
			subtitleView.setMaxLines(4 - titleView.getLineCount());
		}
	}

	public final void setHighlighted(boolean value) {
		highlighted = value;
		invalidate();
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		if (highlighted) {
			// Painted before the children so the text stays on top; an alpha of 0x7F is about half
			// opacity.
			canvas.drawColor(0x7FFFFFFF);
		}
		super.dispatchDraw(canvas);
	}
}
