/*
 * Fetches a JSON weather feed on one background thread, at once and then with a fixed delay
 * between fetches, and posts a Bundle built from it to the RootView through a main-looper Handler.
 * The generation counter ties each result to the moment its fetch began: pause and stop bump it,
 * so a result still in flight is dropped on the main thread instead of shown. create keeps one
 * static instance and destroy forgets it. start and stop are synchronized, so at most one executor
 * exists per instance.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evrotia.goscreenlock.theme.playthis.getjar.R;
import com.evrotia.goscreenlock.theme.playthis.getjar.util.ErrorLogger;
import com.evrotia.goscreenlock.theme.playthis.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.playthis.getjar.weather.data.WeatherData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the weather feed from the weather URL setting, at once and then every PERIOD_MINUTES,
 * off the main thread, and hands what it shows to the lock screen on the main thread. There is one
 * updater at a time.
 */
public final class WeatherUpdater implements Runnable {
	/**
	 * With scheduleWithFixedDelay the next fetch starts this long after the previous one ends, so
	 * a slow or failing fetch pushes the later ones back instead of stacking them.
	 */
	static final long PERIOD_MINUTES = 30;
	/**
	 * Applied to both the connect and the read, so a stalled fetch throws after about 10 s and is
	 * logged in run.
	 */
	static final int TIMEOUT_MILLIS = 10000;

	private static WeatherUpdater instance;

	private final Context context;
	private final RootView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ScheduledExecutorService executor;
	/**
	 * A fetch hands on its result only while this is what it was when the fetch began.
	 */
	private volatile int generation = 0;

	private WeatherUpdater(Context context, RootView view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * When an instance already exists, the context and view passed here are ignored until destroy
	 * clears it.
	 */
	public static WeatherUpdater create(Context context, RootView view) {
		if (instance == null) {
			instance = new WeatherUpdater(context, view);
		}
		return instance;
	}

	/**
	 * Drops the fetch under way, so that nothing lands on a paused screen.
	 */
	public static void pause() {
		if (instance != null) {
			instance.generation++;
		}
	}

	/**
	 * Clears only the static reference; an executor started on the old instance keeps its schedule
	 * until stop is called on that instance.
	 */
	public static void destroy() {
		instance = null;
	}

	/**
	 * Doing nothing while an executor exists keeps a second start from scheduling a second chain
	 * of fetches.
	 */
	public final synchronized void start() {
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
			executor.scheduleWithFixedDelay(this, 0, PERIOD_MINUTES, TimeUnit.MINUTES);
		}
	}

	public final synchronized void stop() {
		generation++;
		if (executor != null) {
			// shutdownNow interrupts a fetch in progress; the generation bump above already keeps
			// its result off the screen if it still completes.
			executor.shutdownNow();
			executor = null;
		}
	}

	@Override
	public final void run() {
		// Read before the network call, so a pause or stop during the wait makes the check on the
		// main thread fail.
		final int fetch = generation;
		try {
			final Bundle args = fetch();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (fetch == generation) {
						view.updateWeatherInfos(args);
					}
				}
			});
		} catch (Exception e) {
			// Catching here keeps the schedule alive, because an exception escaping run would
			// cancel every later fetch of scheduleWithFixedDelay.
			ErrorLogger.log(e);
		}
	}

	/**
	 * GETs the feed and parses it: a JSON object with id, name, region, updated (in
	 * WeatherData.parseTime's format), temperature, type and unit.
	 */
	private Bundle fetch() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				context.getString(R.string.weather_url)).openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		JSONObject feed;
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			feed = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
		} finally {
			// Runs also when reading or parsing throws, so the connection is released on every
			// path.
			connection.disconnect();
		}

		// getString, getDouble and getInt throw on a missing key, so an incomplete feed ends in
		// run's catch; only region is optional, and optString gives an empty string when it is
		// absent.
		WeatherData data = new WeatherData(feed.getString("id"), feed.getString("name"));
		data.setCityName(data.name);
		data.setRegion(feed.optString("region"));
		data.lastUpdate = WeatherData.parseTime(feed.getString("updated"));
		data.details.setTemperature((float) feed.getDouble("temperature"));
		data.details.setType(feed.getInt("type"));

		Bundle args = new Bundle();
		// Only the temperature and the name reach the view, plus the feed's unit; the other parsed
		// fields stay on data.
		args.putSerializable("content", new WeatherDataBean(data.details.getTemperature(), data.name));
		args.putString("unit", feed.getString("unit"));
		return args;
	}
}
