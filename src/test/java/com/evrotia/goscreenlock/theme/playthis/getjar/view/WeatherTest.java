/*
 * Robolectric tests of the weather view at the end of the panel, fed over HTTP by a WeatherServer
 * that serve starts on DEFAULT_PORT from a temporary properties file and that stopServer shuts
 * after each test. The shown helper joins the view's two text views with a space, so " " means
 * both are empty. The waitFor helper polls up to 100 times, 50 ms apart, calling Host.idle between
 * polls; it returns even on timeout, which leaves the failure to the assertion after it.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.playthis.getjar.weather.data.WeatherData;
import com.evrotia.goscreenlock.theme.playthis.getjar.weather.util.WeatherUpdater;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimeZone;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * The temperature 23.6 is expected on screen rounded as 24°C, followed by the name Paris.
	 */
	static final String PARIS = "{\"id\":\"1\",\"name\":\"Paris\",\"region\":\"IDF\",\"updated\":\"2026/12/14 09:30 +0100\","
			+ "\"temperature\":23.6,\"type\":3,\"unit\":\"°C\"}";
	WeatherServer server;

	private void serve(String data) throws Exception {
		File file = File.createTempFile("weather", ".properties");
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		server = new WeatherServer(file.getPath(), WeatherServer.DEFAULT_PORT);
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private static String shown(Host host) {
		WeatherTextView weather = (WeatherTextView) host.panel().getChildAt(host.panel().getChildCount() - 1);
		return ((TextView) weather.getChildAt(0)).getText() + " " + ((TextView) weather.getChildAt(1)).getText();
	}

	private static void waitFor(Host host, String text) throws InterruptedException {
		for (int i = 0; i < 100 && !shown(host).equals(text); i++) {
			Thread.sleep(50);
			Host.idle(10);
		}
	}

	@Test
	public void showsTheFeedsRoundedTemperatureOverTheCity() throws Exception {
		serve("Paris = " + PARIS);
		Host host = new Host(true, null, false);
		waitFor(host, "24°C Paris");
		assertEquals("24°C Paris", shown(host));

		server.stop(); // a failed fetch leaves what is shown
		host.root.weather.run();
		Host.idle(10);
		assertEquals("24°C Paris", shown(host));
	}

	@Test
	public void aMissingOrBadFeedShowsNothing() throws Exception {
		// First the feed sits under Oslo only, so the expected Paris request gets 404; then comes
		// a feed missing its fields; then text that isn't JSON.
		for (String data : new String[] { "Oslo = " + PARIS, "Paris = {\"name\":\"Paris\"}", "Paris = not json" }) {
			serve(data);
			Host host = new Host(true, null, false);
			host.root.weather.run();
			Host.idle(10);
			assertEquals(" ", shown(host));
			// Stopped and cleared inside the loop, since each serve binds the same port and @After
			// must not stop this server a second time.
			server.stop();
			server = null;
		}
	}

	@Test
	public void pauseAndStopDropTheFetchUnderWay() throws Exception {
		Host host = new Host(true, null, false);
		WeatherUpdater weather = host.root.weather;
		weather.stop();
		serve("Paris = " + PARIS);
		weather.run(); // fetched, its result not yet on the screen
		host.root.onPause();
		// The pause comes before idling, so the result already fetched must never reach the view.
		Host.idle(10);
		assertEquals(" ", shown(host));

		weather.run();
		weather.stop();
		Host.idle(10);
		assertEquals(" ", shown(host));
		weather.start();
		waitFor(host, "24°C Paris");
		assertEquals("24°C Paris", shown(host));
	}

	@Test
	public void destroyBeforeTheFirstFetchStartsNone() {
		WeatherUpdater.destroy();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RootView root = new RootView(activity);
		activity.setContentView(root);
		root.onStart(new Bundle());
		root.onDestroy();
		// Even after Host.idle(600), no updater is expected, since destroy came straight after
		// start.
		Host.idle(600);
		assertNull(root.weather);
	}

	@Test
	public void parseTimeTakesOffTheLocalZoneOffset() {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		// The expected millis are a base value minus the 8 hours of the GMT+08:00 default zone, so
		// the result follows the JVM default zone and not the +0100 in the text; a string that
		// doesn't fit the pattern gives -10000.
		assertEquals(1765701000000L - 8 * 3600000L, WeatherData.parseTime("2025/12/14 09:30 +0100"));
		assertEquals(-10000L, WeatherData.parseTime("14.12.2025"));
		TimeZone.setDefault(null);
	}
}
