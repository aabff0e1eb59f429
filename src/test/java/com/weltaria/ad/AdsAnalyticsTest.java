/*
 * Checks how AdsAnalytics turns an ad type and a comma-separated identifier list into analytics
 * events, reading them back from BaseActivityHelper.EVENTS. The expectations show how the names
 * are built. The type gives Bannerads or Insertads. Each identifier after the first is joined to
 * the first with a dash. Every event is repeated under a _version id while the app is still the
 * installed version.
 */
package com.weltaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.weltaria.ad.AdsManagerTemplate.ADSTYPE;
import com.weltaria.common.BaseActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {
	/**
	 * This is the shared static list itself, so events from earlier tests stay in it unless setUp
	 * clears them.
	 */
	private final List<String> events = BaseActivityHelper.EVENTS;
	private Activity activity;

	@Before
	public void setUp() {
		events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void showSplitsIdentifiersAndCopiesToVersionId() {
		AdsAnalytics.EventAdsAnalyticsShow(activity, ADSTYPE.BANNER, "home,level1,level2");
		// home,level1,level2 gives the labels home, home-level1 and home-level2: the first
		// identifier alone, then the first joined to each of the others, each label followed by
		// its version copy.
		assertEquals(Arrays.asList("Bannerads:home_show", "Bannerads_version:home_show",
				"Bannerads:home-level1_show", "Bannerads_version:home-level1_show",
				"Bannerads:home-level2_show", "Bannerads_version:home-level2_show"), events);
	}

	@Test
	public void selectReportsOnlyWithNetwork() {
		AdsAnalytics.EventAdsAnalyticsSelect(activity, ADSTYPE.INSERT, "home");
		assertEquals(Arrays.asList("Insertads:home_select", "Insertads_version:home_select"), events);

		events.clear();
		// Once the active network is removed, select reports nothing at all.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AdsAnalytics.EventAdsAnalyticsSelect(activity, ADSTYPE.INSERT, "home");
		assertTrue(events.isEmpty());
	}

	@Test
	public void emptyIdentifierReportsNothing() {
		// An empty identifier string produces no events at all.
		AdsAnalytics.EventAdsAnalyticsAll(activity, ADSTYPE.BANNER, "");
		assertTrue(events.isEmpty());
	}

	@Test
	public void upgradedVersionSendsNoVersionCopies() {
		// the app starts again after an upgrade to version 2
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		InstallVersion.getInstance().init(activity);
		AdsAnalytics.EventAdsAnalyticsAll(activity, ADSTYPE.INSERT, "home");
		assertEquals(Arrays.asList("Insertads:home_all"), events);
	}

	@Test
	public void otherTypesGetEmptyEventId() {
		AdsAnalytics.EventAdsAnalyticsAll(activity, ADSTYPE.VIDEO, "home");
		// VIDEO has no event id, so both the plain event and its version copy begin with an empty
		// id.
		assertEquals(Arrays.asList(":home_all", ":home_all"), events);
	}
}
