/*
 * Root layout of the lock-screen theme. It receives host lifecycle callbacks, updates the shared
 * Settings and DisplayUtil values, and forwards each callback to every child that is itself a
 * LifecycleListener. onStart has to come first: it loads settings, computes screen scaling against
 * a 720x1280 base, adds the fading background view, and schedules a random background and a
 * delayed weather task. onDestroy pauses, releases the app controller and tears down weather
 * before passing destroy on to the children.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.AppController;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.DeviceInfo;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ImageResources;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.LifecycleListener;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.Settings;
import com.evrotia.goscreenlock.theme.playthis.getjar.weather.util.WeatherUpdater;

import java.util.Random;

public class RootView extends LinearLayout implements LifecycleListener {
	/**
	 * Order matters here: a stored index selects the entry at the same position, and entry 0 is
	 * the fallback for any invalid index.
	 */
	int[] bgResIds = new int[] { R.drawable.bg, R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3 };
	FadeBackgroundView backgroundView;

	WeatherUpdater weather;
	private WeatherLoadTask weatherLoadTask;

	/**
	 * Picks one stored index at random. A non-numeric entry becomes -1 and falls back to the first
	 * built-in background. With indices "1,5" and paths "a.jpg,b.jpg", picking 5 loads paths[1],
	 * b.jpg, while picking 6 finds no third path and falls back to bg. backgroundView must already
	 * exist, which onStart ensures.
	 */
	static void applyRandomBackground(RootView view) {
		ImageResources.load(view.getContext());
		String[] indexes = ImageResources.selectedIndices.split(",");
		int[] values = new int[indexes.length];
		for (int i = 0; i < indexes.length; i++) {
			try {
				values[i] = Integer.parseInt(indexes[i]);
			} catch (NumberFormatException e) {
				values[i] = -1;
			}
		}
		int index = values[new Random().nextInt(indexes.length)];
		Log.i("Go Locker Theme", ImageResources.selectedIndices + " "
				+ ImageResources.selectedPaths);
		// indexes 0-3 are built-in backgrounds, higher ones refer to custom image paths
		if (index < 0) {
			view.backgroundView.fadeToResource(view.bgResIds[0]);
		} else if (index < 4) {
			view.backgroundView.fadeToResource(view.bgResIds[index]);
		} else {
			String[] paths = ImageResources.selectedPaths.split(",");
			if (index - 4 < paths.length) {
				Log.i("Go Locker Theme", paths[index - 4]);
				index -= 4;
				try {
					Drawable drawable = Drawable.createFromPath(paths[index]);
					view.backgroundView.fadeToDrawable(drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				view.backgroundView.fadeToResource(view.bgResIds[0]);
			}
		}
	}

	public RootView(Context context) {
		super(context);
		init(context);
	}

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		DeviceInfo.init(context);
	}

	/**
	 * Does nothing unless random backgrounds are enabled; otherwise it posts RootRefreshTask to
	 * run after 300 ms.
	 */
	public void updateBG() {
		if (Settings.randomBackgroundEnabled) {
			postDelayed(new RootRefreshTask(this), 300);
		}
	}

	@Override
	public void onMonitor(Bundle args) {
		if (args != null) {
			// 监控索引
			String type = args.getString("type");
			// Settings is updated before the children are notified, and every type, known or not,
			// is still forwarded.
			if (type.equals("call")) {
				Settings.callCount = args.getInt("param");
			} else if (type.equals("sms")) {
				Settings.smsCount = args.getInt("param");
			} else if (type.equals("batterystate")) {
				Settings.batteryState = args.getInt("param");
			} else if (type.equals("batterylevel")) {
				Settings.batteryLevel = args.getInt("param");
			}
			final int count = getChildCount();
			for (int i = 0; i < count; ++i) {
				View child = getChildAt(i);
				if (child instanceof LifecycleListener) {
					((LifecycleListener) child).onMonitor(args);
				}
			}
		}
	}

	@Override
	public void onStart(Bundle args) {
		// A null bundle skips all setup, including creation of backgroundView.
		if (args != null) {
			Settings.load(args);

			DisplayUtil.width = DeviceInfo.screenWidth;
			int statusHeight = DeviceInfo.getStatusBarHeight(getContext());
			// Outside full screen the status bar height is subtracted. For example, a 1280 screen
			// with a 50 bar gives height 1230 and scaleY of about 0.961.
			if (Settings.fullScreen) {
				DisplayUtil.height = DeviceInfo.screenHeight;
			} else {
				DisplayUtil.height = DeviceInfo.screenHeight - statusHeight;
			}
			// Scale factors relative to the 720x1280 base that views use to size text; a 1080-wide
			// screen gives scaleX 1.5.
			DisplayUtil.scaleX = DisplayUtil.width / 720f;
			DisplayUtil.scaleY = DisplayUtil.height / 1280f;
			ViewConfiguration config = ViewConfiguration
					.get(getContext());
			DisplayUtil.touchSlop = config.getScaledTouchSlop();

			backgroundView = new FadeBackgroundView(getContext());
			addView(backgroundView, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			updateBG();

			// 启动天气拉取数据计时器
			postDelayed(weatherLoadTask = new WeatherLoadTask(this), 500);

			final int count = getChildCount();
			for (int i = 0; i < count; ++i) {
				View child = getChildAt(i);
				if (child instanceof LifecycleListener) {
					((LifecycleListener) child).onStart(args);
				}
			}
		}
	}

	@Override
	public void onResume() {
		Settings.resumed = true;
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onResume();
			}
		}
	}

	@Override
	public void onPause() {
		Settings.resumed = false;
		// WeatherUpdater.pause is static, and the weather field only decides whether it is called.
		if (weather != null) {
			WeatherUpdater.pause();
		}
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onPause();
			}
		}
	}

	@Override
	public void onStop() {
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onStop();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Pausing first clears the resumed flag and lets the children pause before they are
		// destroyed.
		onPause();
		
		AppController.getInstance().release();
		
		// weather is null when the delayed task has not run yet, which then never runs; clearing it
		// afterwards makes later onPause calls skip WeatherUpdater.pause.
		removeCallbacks(weatherLoadTask);
		if (weather != null)
			weather.stop();
		// Runs even when weather was never set.
		WeatherUpdater.destroy();
		weather = null;
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).onDestroy();
			}
		}
	}

	@Override
	public void updateWeatherInfos(Bundle args) {
		final int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			if (child instanceof LifecycleListener) {
				((LifecycleListener) child).updateWeatherInfos(args);
			}
		}
	}
}
