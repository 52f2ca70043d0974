/*
 * Builds a vertical column of five switch icons, followed by a theme button, an optional random
 * background button and a WeatherTextView. Clicks broadcast switch requests. SwitcherStateReceiver
 * updates the icons from state broadcasts, and FailedActionReceiver opens settings when a change
 * fails. expand and collapse slide every child in or out by changing its left margin. onDestroy
 * must run to unregister the receivers and stop the SwitcherService that the constructor starts.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.playthis.getjar.switcher.handler.FlashTorchSurface;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.BaseLinearLayout;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.Settings;

public final class SwitcherPanel extends BaseLinearLayout implements View.OnClickListener
{
	private BroadcastReceiver switchReceiver;
	private BroadcastReceiver failedReceiver;
	private BroadcastReceiver themeReceiver;
	/**
	 * Slot i of switcherIcons, onIcons, offIcons, switchTypes and switchStates all describe the
	 * same switch. It is also child i of this layout, because the icons are added first, and
	 * onClick relies on that.
	 */
	ImageView[] switcherIcons = new ImageView[5];
	private WeatherTextView infoPanel;
	private ImageView themeButton;
	private ImageView backgroundButton;
	int[] onIcons = {R.drawable.playthis_switcher_wifi_on, R.drawable.playthis_switcher_gprs_on, R.drawable.playthis_switcher_bluetooth_on, R.drawable.playthis_switcher_sound_on, R.drawable.playthis_switcher_lamp_on };
	int[] offIcons = { R.drawable.playthis_switcher_wifi_off, R.drawable.playthis_switcher_gprs_off, R.drawable.playthis_switcher_bluetooth_off, R.drawable.playthis_switcher_sound_off, R.drawable.playthis_switcher_lamp_off };
	/**
	 * These numeric types are sent in the switch_type extra and matched by SwitcherStateReceiver.
	 * Slot 3, type 5, is the three-state sound switch.
	 */
	int[] switchTypes = { 21, 20, 15, 5, 13 };
	/**
	 * Holds the local on/off view of each switch. All start false; a click flips them at once, and
	 * state broadcasts overwrite them.
	 */
	boolean[] switchStates = new boolean[this.switchTypes.length];
	Intent targetIntent = new Intent("android.intent.action.MAIN");
	/**
	 * 98 dp per icon, for example 196 px at density 2.
	 */
	private int iconSize = (int)(98.0F * DisplayUtil.density);
    public boolean expanded = false;
    /**
     * Static, so it is computed once when the class is initialized, and DisplayUtil.density must
     * already be set by then; at density 2 it is 300 px. It serves both as the hidden offset and
     * as the info panel width.
     */
    public static int slideDistance = (int)(150.0F * DisplayUtil.density);
	/**
	 * Indexed by the ringer status from SwitcherStateReceiver: 0, 1 and 2 each pick one icon.
	 */
	int[] soundIcons = { R.drawable.playthis_switcher_sound_off, R.drawable.playthis_switcher_verber, R.drawable.playthis_switcher_sound_on };

	public SwitcherPanel(Context context)
	{
		super(context);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		// One LayoutParams object is shared by all icons and buttons, so changing leftMargin
		// through any one of them changes it for all of them.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(this.iconSize, this.iconSize, 1.0F);
		// Starts collapsed: every child begins shifted right by slideDistance, which matches
		// expanded being false.
		iconParams.leftMargin = slideDistance;
		
		for (int i = 0; i < this.switcherIcons.length; ++i)
		{
			this.switcherIcons[i] = new ImageView(getContext());
			this.switcherIcons[i].setOnClickListener(this);
			
			this.switcherIcons[i].setImageResource(this.offIcons[i]);
			
			addView(this.switcherIcons[i], iconParams);
		}

		FlashTorchSurface flashTorch = new FlashTorchSurface(getContext());
		
		// Without a flash, the fifth icon is hidden with GONE rather than removed, so it stays
		// child 4 and the slot indexes still line up.
		if (!flashTorch.isFlashAvailable(getContext()))
		{
			this.switcherIcons[4].clearAnimation();
			this.switcherIcons[4].setVisibility(View.GONE);
		}
		
		this.themeButton = new ImageView(getContext());
		this.themeButton.setOnClickListener(this);
		
		this.themeButton.setImageResource(R.drawable.playthis_theme);
		addView(this.themeButton, iconParams);

		// The background button exists only when this setting is on at construction, so
		// backgroundButton may stay null.
		if (Settings.randomBackgroundEnabled)
		{
			this.backgroundButton = new ImageView(getContext());
			this.backgroundButton.setOnClickListener(this);
			
			this.backgroundButton.setImageResource(R.drawable.playthis_background);
			addView(this.backgroundButton, iconParams);
		}

		// The info panel gets its own params, slideDistance wide and also shifted right.
		LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(slideDistance, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		panelParams.leftMargin = slideDistance;
		
		this.infoPanel = new WeatherTextView(getContext());
		addView(this.infoPanel, panelParams);
		
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(getContext(), SwitcherService.class);
		getContext().startService(serviceIntent);

		IntentFilter switchFilter = new IntentFilter();
		switchFilter.addAction("name_switch_wifi_change");
		switchFilter.addAction("name_switch_gprs_change");
		switchFilter.addAction("name_switch_brightness_change");
		switchFilter.addAction("name_switch_ringer_change");
		switchFilter.addAction("name_switch_blue_tooth_change");
		switchFilter.addAction("name_switch_airplane_change");
		switchFilter.addAction("name_switch_gps_change");
		switchFilter.addAction("name_switch_battery_change");
		switchFilter.addAction("name_switch_auto_sync_change");
		switchFilter.addAction("name_flash_light_change");
		switchFilter.addAction("name_switch_vibrate_change");
		
		// Both receivers are kept in fields so onDestroy can unregister the same instances.
		this.switchReceiver = new SwitcherStateReceiver(this);
		getContext().registerReceiver(this.switchReceiver, switchFilter);
		
		IntentFilter failedFilter = new IntentFilter();
		failedFilter.addAction("name_failed_wifi_change");
		failedFilter.addAction("name_failed_apn_change");
		failedFilter.addAction("name_failed_bluth_change");
		failedFilter.addAction("name_failed_ring_change");
		this.failedReceiver = new FailedActionReceiver(this);
		getContext().registerReceiver(this.failedReceiver, failedFilter);
		
		// Sends the initial switch_state 0 broadcast 200 ms later, after the service start has
		// been requested.
		postDelayed(new SwitcherInitTask(this), 200L);
	}

    /**
     * Sets every child's margin to 0. Each animation starts slideDistance to the right, at the
     * child's old position, and moves to 0 with overshoot. Child i starts after i × 50 ms, so
     * child 7 begins at 350 ms and ends at 500 ms. Returns at once if the panel is already
     * expanded.
     */
    public final void expand()
	{
		if (this.expanded) return;

		for (int i = 0; i < getChildCount(); ++i)
		{
			Animation animation = new TranslateAnimation(slideDistance, 0.0F, 0.0F, 0.0F);
			animation.setInterpolator(new OvershootInterpolator());
			animation.setDuration(150L);
			animation.setStartOffset(i * 50);
			View child = getChildAt(i);
			((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin = 0;
			child.requestLayout();
			child.startAnimation(animation);
		}
		this.expanded = true;
	}
	
    /**
     * Reverses expand: margins go back to slideDistance, and each animation starts slideDistance
     * to the left, at the old position, with the same 50 ms stagger. Does nothing when the panel
     * is already collapsed.
     */
    public final void collapse()
	{
		if (!this.expanded) return;

		for (int i = 0; i < getChildCount(); ++i)
		{
			Animation animation = new TranslateAnimation(-slideDistance, 0.0F, 0.0F, 0.0F);
			animation.setInterpolator(new OvershootInterpolator());
			animation.setDuration(150L);
			animation.setStartOffset(i * 50);
			View child = getChildAt(i);
			((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin = slideDistance;
			child.requestLayout();
			child.startAnimation(animation);
		}
		this.expanded = false;
	}

	public final void onMonitor(Bundle args)
	{
		super.onMonitor(args);

		// args and its "type" string must be non-null, since equals is called on that string. A
		// themepreview event with a nonzero param swaps in the theme button's "new" image.
		if ((args.getString("type").equals("themepreview")) && (args.getInt("param") != 0))
		{
			if (this.themeButton != null)
				this.themeButton.setImageResource(R.drawable.playthis_theme_new);
		}
	}

	public final void onDestroy()
	{
		// Each unregister has its own try block, so a failure on one still lets the others and the
		// service stop run.
		if (this.switchReceiver != null)
		{
			try
			{
				getContext().unregisterReceiver(this.switchReceiver);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (this.failedReceiver != null)
		{
			try
			{
				getContext().unregisterReceiver(this.failedReceiver);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (this.themeReceiver != null)
		{
			try
			{
				getContext().unregisterReceiver(this.themeReceiver);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (this.switcherIcons != null)
		{
			for (int i = 0; i < this.switcherIcons.length; ++i)
				this.switcherIcons[i] = null;
		}
		// After this the array is null, so switch clicks and icon updates must not arrive after
		// onDestroy.
		this.switcherIcons = null;
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(getContext(), SwitcherService.class);
		getContext().stopService(serviceIntent);
	}

	/**
	 * Finds the clicked view's child index by a linear scan. A view that is not a direct child
	 * leaves the index at -1 and is ignored.
	 */
	public final void onClick(View view)
	{
		int i = 0;
		int index = -1;
		int count = getChildCount();

		while (i < count)
		{
			if (getChildAt(i) == view)
			{
				index = i;
				break;
			}
			++i;
		}
		
		if (index < 0) return; 
		
		// Indexes 0 to 4 are switches. The request carries switch_state 1 and the slot's type; for
		// example, index 0 sends type 21.
		if (index < this.switchTypes.length)
		{
			int type = this.switchTypes[index];
			
			Intent switchIntent = new Intent("com.evrotia.goscreenlock.theme.playthis.getjar.switch");
			Bundle extras = new Bundle();
			extras.putInt("switch_state", 1);
			extras.putInt("switch_type", type);
			switchIntent.putExtras(extras);
			getContext().sendBroadcast(switchIntent);
			
			// The sound switch keeps its icon until a ringer broadcast reports which of its three
			// states it is in. The other switches flip their local state and icon at once.
			if (index != 3)
			{
				this.switchStates[index] = (!this.switchStates[index]);
				this.switcherIcons[index].setImageResource(this.switchStates[index] ? this.onIcons[index] : this.offIcons[index]);
			}
		}
		else if (view != infoPanel)
		{
			// Only the theme and background buttons act here; taps on the info panel are excluded
			// by the check above.
			if (view == this.themeButton)
			{
				// Opens the theme manager by explicit package and class name.
				ActivityLauncher.launch(getContext(), null, "com.evrotia.goscreenlock", "com.evrotia.golocker.diy.themescan.ThemeManageActivity", null);
			}
			else if (view == this.backgroundButton)
			{
				// The background picker is started by its action alone and resolved by the system.
				Intent pickerIntent = new Intent("com.evrotia.goscreenlock.playthis.randombg");
				ActivityLauncher.launch(getContext(), null, null, null, pickerIntent);
			}
		}
	}
}
