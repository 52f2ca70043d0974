/*
 * The constructor builds three parts: the clock, a bottom-aligned row with the theme info beside
 * the switcher panel, and one dot for each installed package whose name starts with the prefix. It
 * reads DisplayUtil.density, so that value must be set first. selectedPkg and the dots are shared
 * with PageDotView and refreshSelection, which repaints them. Every touch goes both to the
 * children and to a GestureDetector whose listener holds this view.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.playthis.getjar.util.BaseLinearLayout;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ItemInfo;

import java.util.ArrayList;

/**
 * The lock screen's content: the clock on top, the switcher strip at the right edge, and at the
 * bottom the selected theme's name over one dot per installed theme. Flings slide the strip in and
 * out; a tap on the clock area shakes the screen.
 */
public final class ThemeGalleryView extends BaseLinearLayout {
	static final String THEME_PACKAGE_PREFIX = "com.evrotia.goscreenlock.theme";

	static final Typeface thinTypeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
	static final Typeface boldTypeface = Typeface.DEFAULT_BOLD;
	static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
	static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
	/**
	 * The height of the clock area; taps above it shake the screen.
	 */
	static int topAreaHeight;

	/**
	 * Stays null unless this app's own package is among the listed ones with the prefix.
	 */
	String selectedPkg;
	/**
	 * Set only through expand and collapse, alongside the panel's own change.
	 */
	boolean expanded = false;
	final Animation shakeLeftAnim;
	final Animation shakeRightAnim;

	private final SwitcherPanel switcherPanel;
	private final WeatherPairView themeInfo;
	private final ArrayList<PageDotView> dots = new ArrayList<PageDotView>();
	private final GestureDetector gestureDetector;

	public ThemeGalleryView(Context context) {
		super(context);
		setOrientation(VERTICAL);

		// Static, so it is overwritten by each new instance. At density 2 it is 500 pixels.
		topAreaHeight = (int) (250 * DisplayUtil.density);
		ClockView clock = new ClockView(context);
		int padding = (int) (20 * DisplayUtil.density);
		clock.setPadding(padding, padding, 0, 0);
		addView(clock, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, topAreaHeight));

		BaseLinearLayout middle = new BaseLinearLayout(context);
		middle.setGravity(Gravity.BOTTOM);
		themeInfo = new WeatherPairView(context);
		themeInfo.setPadding(padding, padding, padding, padding);
		middle.addView(themeInfo, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		switcherPanel = new SwitcherPanel(context);
		// The panel is as wide as SwitcherPanel.slideDistance.
		middle.addView(switcherPanel, new LinearLayout.LayoutParams(SwitcherPanel.slideDistance, LayoutParams.MATCH_PARENT));
		addView(middle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));

		LinearLayout dotRow = new LinearLayout(context);
		dotRow.setGravity(Gravity.CENTER);
		int dotSize = (int) (48 * DisplayUtil.density);
		PackageManager pm = context.getPackageManager();
		// Flags 0 list all installed applications, and the dots follow the order the package
		// manager returns.
		for (ApplicationInfo app : pm.getInstalledApplications(0)) {
			if (app.packageName.startsWith(THEME_PACKAGE_PREFIX)) {
				PageDotView dot = new PageDotView(this, context, app.packageName);
				dot.setImageDrawable(app.loadIcon(pm));
				dots.add(dot);
				dotRow.addView(dot, dotSize, dotSize);
				// The dot compares keys by identity, so the selection must be this very string.
				if (app.packageName.equals(context.getPackageName()))
					selectedPkg = app.packageName;
			}
		}
		addView(dotRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// With density 2, each shake moves 60 pixels.
		float shake = 30 * DisplayUtil.density;
		shakeLeftAnim = shakeAnimation(-shake);
		shakeRightAnim = shakeAnimation(shake);
		gestureDetector = new GestureDetector(context, new PanelGestureListener(this));
		// Runs only after every dot exists, so each one repaints with the initial selection.
		refreshSelection(this);
	}

	private static Animation shakeAnimation(float distance) {
		Animation animation = new TranslateAnimation(0, distance, 0, 0);
		animation.setInterpolator(new PanelInterpolator());
		// Each shake lasts 600 ms, shaped by PanelInterpolator.
		animation.setDuration(600);
		return animation;
	}

	/**
	 * Redraws the dots, so that only the selected one shows its circle, and shows the selected
	 * theme's name and package, highlighted when it is this theme.
	 */
	static void refreshSelection(ThemeGalleryView view) {
		for (PageDotView dot : view.dots)
			dot.invalidate();
		PackageManager pm = view.getContext().getPackageManager();
		// The package name is the fallback title when the label lookup fails.
		CharSequence title = view.selectedPkg;
		try {
			title = pm.getApplicationLabel(pm.getApplicationInfo(view.selectedPkg, 0));
		} catch (Exception e) {
			// an unknown package shows its name alone
		}
		view.themeInfo.setInfo(new ItemInfo(title, view.selectedPkg));
		// equals is called on this app's name, so a null selectedPkg gives false rather than an
		// exception.
		view.themeInfo.setHighlighted(view.getContext().getPackageName().equals(view.selectedPkg));
	}

	final void expand() {
		switcherPanel.expand();
		expanded = true;
	}

	final void collapse() {
		switcherPanel.collapse();
		expanded = false;
	}

	/**
	 * Every touch, also one on a child, goes to the gesture detector too.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// The detector sees each event before the children. Returning true claims the whole
		// gesture whatever the children return.
		gestureDetector.onTouchEvent(event);
		super.dispatchTouchEvent(event);
		return true;
	}
}
