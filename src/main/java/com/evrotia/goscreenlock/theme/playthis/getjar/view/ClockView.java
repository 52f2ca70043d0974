/*
 * Shows the current time above the date in two white single-line text views, stacked vertically
 * and left-aligned. The constructor builds both views and registers a TimeTickReceiver for the
 * system's per-minute time tick broadcast. updateClock rewrites both texts; it runs on resume, and
 * ClockRefreshTask calls it through that receiver. onDestroy must be called to unregister the
 * receiver, because until then the context keeps the receiver registered, and the receiver holds
 * this view.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.playthis.getjar.util.ActivityLauncher;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.BaseLinearLayout;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.DisplayUtil;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ErrorLogger;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.Settings;

public final class ClockView extends BaseLinearLayout
{
    /**
     * Bound to the looper of the thread that constructs the view, normally the UI thread; it is
     * package-visible so other classes here can reach it.
     */
    Handler handler = new Handler();
    private TextView timeView;
    private TextView dateView;
    private BroadcastReceiver timeReceiver = null;

    public ClockView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT);
        
        this.timeView = new TextView(getContext());
        this.timeView.setTypeface(ThemeGalleryView.thinTypeface);
        // Pixels, scaled here by density, so 140 gives 280 px at density 2.
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 140.0F * DisplayUtil.density);
        this.timeView.setTextColor(Color.WHITE);
        // Drops the extra font padding above and below, so the large time text and the date sit
        // close together.
        this.timeView.setIncludeFontPadding(false);
        this.timeView.setSingleLine();
        
        addView(this.timeView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        this.dateView = new TextView(getContext());
        this.dateView.setTypeface(ThemeGalleryView.boldTypeface);
        this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40.0F * DisplayUtil.density);
        this.dateView.setTextColor(Color.WHITE);
        this.dateView.setIncludeFontPadding(false);
        this.dateView.setSingleLine();
        
        addView(this.dateView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        // The receiver is built with this view so it can reach updateClock. It is kept in a field
        // because onDestroy needs the same instance to unregister.
        this.timeReceiver = new TimeTickReceiver(this);
        IntentFilter tickFilter = new IntentFilter();
        
        tickFilter.addAction("android.intent.action.TIME_TICK");
        getContext().registerReceiver(this.timeReceiver, tickFilter);
    }

    /**
     * Refreshes at once on resume, because the tick broadcast arrives only when the minute changes
     * and the text could otherwise be stale until then.
     */
    public final void onResume()
    {
        super.onResume();
        updateClock();
    }

    public final void onDestroy()
    {
        if (this.timeReceiver != null)
            getContext().unregisterReceiver(this.timeReceiver);
    }

    /**
     * Each text is set in its own try block, so a bad pattern for one line is logged through
     * ErrorLogger without stopping the other. The null checks skip a view that is absent.
     */
    final void updateClock()
    {
        if (this.timeView != null)
            try
            {
                // Settings.use24HourFormat is read on every call, so a changed setting shows on
                // the next refresh.
                this.timeView.setText(ActivityLauncher.formatNow(Settings.use24HourFormat ? "kk:mm" : "hh:mm", getContext()));
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        if (this.dateView != null)
            try
            {
                String dateFormat = Settings.dateFormat;
                // A null or "default" date format falls back to "yyyy-MM-dd"; any other value from
                // Settings is passed on unchanged as the pattern.
                this.dateView.setText(ActivityLauncher.formatNow((dateFormat == null) || (dateFormat.equals("default")) ? "yyyy-MM-dd" : dateFormat, getContext()));
            }
            catch (Exception e)
            {
                ErrorLogger.log(e);
            }
    }
}
