/*
 * Shows the current temperature rounded to a whole number with its unit, and the city name below
 * it, both as single-line white text scaled from a 720-wide base.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.playthis.getjar.util.BaseLinearLayout;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.playthis.getjar.weather.util.WeatherDataBean;

public final class WeatherTextView extends BaseLinearLayout {
	private TextView titleView;
	private TextView cityView;

	public WeatherTextView(Context context) {
		super(context);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 54
				* DisplayUtil.scaleX);
		titleView.setTextColor(Color.WHITE);
		titleView.setIncludeFontPadding(false);
		titleView.setSingleLine();
		addView(titleView, BaseLinearLayout.LayoutParams.WRAP_CONTENT,
				BaseLinearLayout.LayoutParams.WRAP_CONTENT);

		cityView = new TextView(getContext());
		cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30
				* DisplayUtil.scaleX);
		// The city's width is capped at SwitcherPanel.slideDistance, and long names end with an
		// ellipsis.
		cityView.setMaxWidth(SwitcherPanel.slideDistance);
		cityView.setEllipsize(TruncateAt.END);
		cityView.setTextColor(Color.WHITE);
		cityView.setIncludeFontPadding(false);
		cityView.setSingleLine();
		addView(cityView, BaseLinearLayout.LayoutParams.WRAP_CONTENT,
				BaseLinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final void updateWeatherInfos(Bundle args) {
		Log.i("Go Locker Theme", "updateWeatherInfos");
		// The base class handles the update before this view fills its text.
		super.updateWeatherInfos(args);
		if (args != null) {
			WeatherDataBean weatherInfo = (WeatherDataBean) args
					.getSerializable("content");
			// Nothing changes when the bundle has no content entry. For example, 21.6 with unit
			// "°C" shows 22°C.
			if (weatherInfo != null) {
				String unit = args.getString("unit");
				titleView.setText(Math.round(weatherInfo.getmWeatherCurrT()) + unit);
				cityView.setText(weatherInfo.getmCityName());
			}
		}
	}
}
