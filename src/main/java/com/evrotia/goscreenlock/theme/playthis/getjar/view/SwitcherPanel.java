package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

/**
 * Vertical strip with five switch icons, a theme button, an optional background button and an info
 * panel. Every child starts collapsed, offset right by slideDistance.
 */
public final class SwitcherPanel extends BaseLinearLayout implements View.OnClickListener
{
	private BroadcastReceiver switchReceiver;
	private BroadcastReceiver failedReceiver;
	private BroadcastReceiver themeReceiver;
	ImageView[] switcherIcons = new ImageView[5];
	private WeatherTextView infoPanel;
	private ImageView themeButton;
	private ImageView backgroundButton;
	/**
	 * onIcons, offIcons, switchTypes, switchStates and switcherIcons are parallel by index. Index
	 * 3 is sound and index 4 is the lamp, so all of them must be reordered together.
	 */
	int[] onIcons = {R.drawable.playthis_switcher_wifi_on, R.drawable.playthis_switcher_gprs_on, R.drawable.playthis_switcher_bluetooth_on, R.drawable.playthis_switcher_sound_on, R.drawable.playthis_switcher_lamp_on };
	int[] offIcons = { R.drawable.playthis_switcher_wifi_off, R.drawable.playthis_switcher_gprs_off, R.drawable.playthis_switcher_bluetooth_off, R.drawable.playthis_switcher_sound_off, R.drawable.playthis_switcher_lamp_off };
	/**
	 * These codes must match the ones SwitcherStateReceiver derives from broadcast actions, or
	 * icons never update.
	 */
	int[] switchTypes = { 21, 20, 15, 5, 13 };
	boolean[] switchStates = new boolean[this.switchTypes.length];
	/**
	 * Reused and changed by FailedActionReceiver on every failure, so settings from an earlier
	 * failure stay on it.
	 */
	Intent targetIntent = new Intent("android.intent.action.MAIN");
	private int iconSize = (int)(98.0F * DisplayUtil.density);
    public boolean expanded = false;
    /**
     * 150dp, for example 300 px at density 2. It is both the collapsed offset and the info panel
     * width.
     */
    public static int slideDistance = (int)(150.0F * DisplayUtil.density);
	/**
	 * Indexed by the ringer status, which runs from 0 to 2.
	 */
	int[] soundIcons = { R.drawable.playthis_switcher_sound_off, R.drawable.playthis_switcher_verber, R.drawable.playthis_switcher_sound_on };

	public SwitcherPanel(Context paramContext)
	{
		super(paramContext);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(17);

		// This single params object is shared by the icons and buttons, so a change to its
		// leftMargin moves all of them at once.
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(this.iconSize, this.iconSize, 1.0F);
		localLayoutParams.leftMargin = slideDistance;
		
		for (int i = 0; i < this.switcherIcons.length; ++i)
		{
			this.switcherIcons[i] = new ImageView(getContext());
			this.switcherIcons[i].setOnClickListener(this);
			
			this.switcherIcons[i].setImageResource(this.offIcons[i]);
			
			addView(this.switcherIcons[i], localLayoutParams);
		}

		FlashTorchSurface localFlashTorchSurface = new FlashTorchSurface(getContext());
		
		// GONE keeps the lamp as child 4, so the click indices still line up with switchTypes.
		if (!localFlashTorchSurface.isFlashAvailable(getContext()))
		{
			this.switcherIcons[4].clearAnimation();
			this.switcherIcons[4].setVisibility(View.GONE);
		}
		
		this.themeButton = new ImageView(getContext());
		this.themeButton.setOnClickListener(this);
		
		this.themeButton.setImageResource(R.drawable.playthis_theme);
		addView(this.themeButton, localLayoutParams);

		// Only checked at construction. When the setting is off, backgroundButton stays null.
		if (Settings.randomBackgroundEnabled)
		{
			this.backgroundButton = new ImageView(getContext());
			this.backgroundButton.setOnClickListener(this);
			
			this.backgroundButton.setImageResource(R.drawable.playthis_background);
			addView(this.backgroundButton, localLayoutParams);
		}

		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(slideDistance, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		localLayoutParams2.leftMargin = slideDistance;
		
		this.infoPanel = new WeatherTextView(getContext());
		addView(this.infoPanel, localLayoutParams2);
		
		// The service is started and both receivers are registered before the delayed state query
		// goes out.
		Intent localIntent = new Intent();
		localIntent.setClass(getContext(), SwitcherService.class);
		getContext().startService(localIntent);

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("name_switch_wifi_change");
		localIntentFilter.addAction("name_switch_gprs_change");
		localIntentFilter.addAction("name_switch_brightness_change");
		localIntentFilter.addAction("name_switch_ringer_change");
		localIntentFilter.addAction("name_switch_blue_tooth_change");
		localIntentFilter.addAction("name_switch_airplane_change");
		localIntentFilter.addAction("name_switch_gps_change");
		localIntentFilter.addAction("name_switch_battery_change");
		localIntentFilter.addAction("name_switch_auto_sync_change");
		localIntentFilter.addAction("name_flash_light_change");
		localIntentFilter.addAction("name_switch_vibrate_change");
		
		this.switchReceiver = new SwitcherStateReceiver(this);
		getContext().registerReceiver(this.switchReceiver, localIntentFilter);
		
		IntentFilter localIntentFilter1 = new IntentFilter();
		localIntentFilter1.addAction("name_failed_wifi_change");
		localIntentFilter1.addAction("name_failed_apn_change");
		localIntentFilter1.addAction("name_failed_bluth_change");
		localIntentFilter1.addAction("name_failed_ring_change");
		this.failedReceiver = new FailedActionReceiver(this);
		getContext().registerReceiver(this.failedReceiver, localIntentFilter1);
		
		postDelayed(new SwitcherInitTask(this), 200L);
	}

    /**
     * Does nothing if already expanded. Each child gets its final margin of 0 and then animates in
     * from slideDistance. Starts are staggered by 50 ms per index, so child 5 begins after 250 ms.
     */
    public final void expand()
	{
		if (this.expanded) return;

		for (int i = 0; i < getChildCount(); ++i)
		{
			Animation localAnimation = new TranslateAnimation(slideDistance, 0.0F, 0.0F, 0.0F);
			localAnimation.setInterpolator(new OvershootInterpolator());
			localAnimation.setDuration(150L);
			localAnimation.setStartOffset(i * 50);
			View localView = getChildAt(i);
			((LinearLayout.LayoutParams) localView.getLayoutParams()).leftMargin = 0;
			localView.requestLayout();
			localView.startAnimation(localAnimation);
		}
		this.expanded = true;
	}
	
    /**
     * Mirror of expand: the margin goes back to slideDistance and the child animates from
     * -slideDistance to its new place.
     */
    public final void collapse()
	{
		if (!this.expanded) return;

		for (int i = 0; i < getChildCount(); ++i)
		{
			Animation localAnimation = new TranslateAnimation(-slideDistance, 0.0F, 0.0F, 0.0F);
			localAnimation.setInterpolator(new OvershootInterpolator());
			localAnimation.setDuration(150L);
			localAnimation.setStartOffset(i * 50);
			View localView = getChildAt(i);
			((LinearLayout.LayoutParams) localView.getLayoutParams()).leftMargin = slideDistance;
			localView.requestLayout();
			localView.startAnimation(localAnimation);
		}
		this.expanded = false;
	}

	/**
	 * The bundle must carry a non-null "type" string. A themepreview message with a nonzero param
	 * swaps in the "new" theme icon.
	 */
	public final void onMonitor(Bundle paramBundle)
	{
		super.onMonitor(paramBundle);

		if ((paramBundle.getString("type").equals("themepreview")) && (paramBundle.getInt("param") != 0))
		{
			if (this.themeButton != null)
				this.themeButton.setImageResource(R.drawable.playthis_theme_new);
		}
	}

	/**
	 * Each receiver is unregistered in its own try so that one failure does not skip the others.
	 * switcherIcons is null afterwards, so the panel cannot be used after this.
	 */
	public final void onDestroy()
	{
		if (this.switchReceiver != null)
		{
			try
			{
				getContext().unregisterReceiver(this.switchReceiver);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
		if (this.failedReceiver != null)
		{
			try
			{
				getContext().unregisterReceiver(this.failedReceiver);
			}
			catch (Exception localException2)
			{
				localException2.printStackTrace();
			}
		}
		if (this.themeReceiver != null)
		{
			try
			{
				getContext().unregisterReceiver(this.themeReceiver);
			}
			catch (Exception localException3)
			{
				localException3.printStackTrace();
			}
		}
		if (this.switcherIcons != null)
		{
			for (int i = 0; i < this.switcherIcons.length; ++i)
				this.switcherIcons[i] = null;
		}
		this.switcherIcons = null;
		Intent localIntent = new Intent();
		localIntent.setClass(getContext(), SwitcherService.class);
		getContext().stopService(localIntent);
	}

	/**
	 * Finds the child index of the clicked view. Indices below switchTypes.length are switches,
	 * and the buttons come after them.
	 */
	public final void onClick(View paramView)
	{
		int i = 0;
		int j = -1;
		int k = getChildCount();

		while (i < k)
		{
			if (getChildAt(i) == paramView)
			{
				j = i;
				break;
			}
			++i;
		}
		
		if (j < 0) return; 
		
		if (j < this.switchTypes.length)
		{
			int m = this.switchTypes[j];
			
			Intent localIntent = new Intent("com.evrotia.goscreenlock.theme.playthis.getjar.switch");
			Bundle localBundle = new Bundle();
			localBundle.putInt("switch_state", 1);
			localBundle.putInt("switch_type", m);
			localIntent.putExtras(localBundle);
			getContext().sendBroadcast(localIntent);
			
			// Sound has three states and is left for SwitcherStateReceiver to set. The other
			// switches flip their icon right away.
			if (j != 3)
			{
				this.switchStates[j] = (!this.switchStates[j]);
				this.switcherIcons[j].setImageResource(this.switchStates[j] ? this.onIcons[j] : this.offIcons[j]);
			}
		}
		else if (paramView != infoPanel)
		{
			if (paramView == this.themeButton)
			{
				ActivityLauncher.launch(getContext(), null, "com.evrotia.goscreenlock", "com.evrotia.golocker.diy.themescan.ThemeManageActivity", null);
			}
			else if (paramView == this.backgroundButton)
			{
				Intent localIntent1 = new Intent("com.evrotia.goscreenlock.playthis.randombg");
				ActivityLauncher.launch(getContext(), null, null, null, localIntent1);
			}
		}
	}
}
