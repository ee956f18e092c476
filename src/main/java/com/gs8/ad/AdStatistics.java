/*
 * Builds statistics requests and hands them to a thread pool. Each public method picks a full or
 * sampled endpoint on the host() server and sends a Bundle of device fields through an upload
 * task. In sample mode, one stored 1-in-20 random draw under sample_send_user decides for all
 * three methods whether this device sends at all. Retention and run stats are throttled to one
 * send per 24 hours, using timestamps kept in the pref_astatis preferences.
 */
package com.gs8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.charging.util.AdvertisingIdUtil;
import com.gs8.launcher.Utilities;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.PrefsUtil;

import java.util.Random;

public final class AdStatistics {
	/** The statistics server: a setting, by default the code's own address. */
	static String host(Context context) {
		return context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getString("stat_host", "http://203.0.113.10:8010");
	}


	/**
	 * Sends at most one retention record per 24 hours. It compares against last_upload_ad_times,
	 * which AdUploadTask writes only after a 200 reply, so a failed send is retried on the next
	 * call.
	 */
	public static void sendUserRetentionStats(Context context) {
		// 判断 是否 开关
		if (!ChargingVersionService.isSendAdStatistic(context) || context == null) {
			return;
		}
		// 判断是 全局量还是 采样
		String method = ChargingVersionService.getOurStatisticsFullOrSample(context);
		String uploadUrl = host(context) + "/user_retention_rates_statistics/get_user_retention_rates_data.php";
		// Only the exact string "sample" selects the sampling endpoint; any other value, null
		// included, keeps the full one.
		boolean exeSampling = TextUtils.equals(method, "sample");
		if (exeSampling) {
			uploadUrl = host(context) + "/user_retention_rates_statistics/get_sampling_user_retention_rates_data.php";
			SharedPreferences preferences = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
			// Once a draw is stored it decides every later call; the true default is never reached
			// because contains() was checked first.
			if (preferences.contains("sample_send_user")) {
				boolean sampleSendUser = preferences.getBoolean("sample_send_user", true);
				if (!sampleSendUser) {
					return;
				}
			} else {
				// 第一次发送数据的时候 需要 决定 本地 是否需要 采样
				int nextInt = new Random().nextInt(20);
				if (nextInt != 0) {
					// 不采集
					PrefsUtil.getInstance(context).putBoolean("pref_astatis", "sample_send_user", false);
					return;
				}else {
					PrefsUtil.getInstance(context).putBoolean("pref_astatis", "sample_send_user", true);
				}
			}
		}
		boolean needState = false;
		long millis = System.currentTimeMillis();
		long netLastTime = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getLong("last_upload_ad_times", -1L);
		// With no stored time the default -1 makes the gap larger than a day, so the first call
		// sends. Example: last send at 1,000,000 ms and now 87,400,001 ms gives 86,400,001 >
		// 86,400,000, so it sends.
		needState = millis - netLastTime > 86400 * 1000;

		if (needState) {
			Bundle bundle = new Bundle();
			bundle.putString("gaid", AdvertisingIdUtil.getGaid(context));
			bundle.putString("country_mobile", Utilities.getCountryString(context));
			// Version and product name are fixed values, not read from the package.
			bundle.putString("product_version", "5.2");
			bundle.putString("product_name", "oreo_s8");
			bundle.putString("ad_action", "null");
			new StringBuilder("广告统计:").append(bundle.toString());
			// The millis taken before the check goes to the task, so the stored time is when the
			// send was decided, not when the reply came.
			com.example.search.utils.ThreadPoolUtil.execute(new AdUploadTask(uploadUrl, bundle, context, millis));
		}
	}

	/**
	 * Reports one ad event with no time throttle, after the same switch and sampling checks. Each
	 * non-null field of adEventData becomes a query parameter and null fields are left out;
	 * adEventData itself must not be null.
	 */
	public static void sendOfferStatistics(Context context, AdEventData adEventData) {
		// 判断 是否 开关
		if (!ChargingVersionService.isSendAdStatistic(context) || context == null) {
			return;
		}
		// 判断是 全局量还是 采样
		String method = ChargingVersionService.getOurStatisticsFullOrSample(context);
		String uploadUrl = host(context) + "/offer_statistical/get_offer_statistical_data.php";
		boolean sampling = TextUtils.equals(method, "sample");
		if (sampling) {
			uploadUrl = host(context) + "/offer_statistical/get_sampling_offer_statistical_data.php";
			SharedPreferences preferences = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
			boolean exist = preferences.contains("sample_send_user");
			if (exist) {
				boolean sampleSendUser = preferences.getBoolean("sample_send_user", true);
				if (!sampleSendUser) {
					return;
				}
			} else {
				// 第一次发送数据的时候 需要 决定 本地 是否需要 采样
				int nextInt = new Random().nextInt(20);
				if (nextInt != 0) {
					// 不采集
					PrefsUtil.getInstance(context).putBoolean("pref_astatis", "sample_send_user", false);
					return;
				}else {
					PrefsUtil.getInstance(context).putBoolean("pref_astatis", "sample_send_user", true);
				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("gaid", AdvertisingIdUtil.getGaid(context));
		bundle.putString("country_mobile", Utilities.getCountryString(context));
		bundle.putString("product_version", "5.2");
		if (adEventData.adFlavor != null) {
			bundle.putString("product_name", adEventData.adFlavor);
		}
		if (adEventData.adSource != null) {
			bundle.putString("ad_source", adEventData.adSource);
		}
		if (adEventData.placeName != null) {
			bundle.putString("ad_placement", adEventData.placeName);
		}
		if (adEventData.adType != null) {
			bundle.putString("ad_type", adEventData.adType);
		}
		if (adEventData.eventAction != null) {
			bundle.putString("ad_action", adEventData.eventAction);
		}
		new StringBuilder("广告统计:").append(bundle.toString());
		// StatisticsRequestTask stores no timestamp, so every call that passes the checks is sent.
		com.example.search.utils.ThreadPoolUtil.execute(new StatisticsRequestTask(uploadUrl, bundle));
	}

	/**
	 * Sends a launcher-run record at most once per 24 hours, timed by a clock the caller chooses.
	 * A service call compares against last_run_launcher, which every non-service call refreshes,
	 * so the service only sends after a full day with no other call. Other callers compare against
	 * last_upload_times.
	 */
	public static void sendLauncherRunStats(Context context, boolean justCallByService) {
		if (context == null) {
			return;
		}
		// 在采样模式下的时候
		// 判断现在是否需要采样
		String method = ChargingVersionService.getOurStatisticsFullOrSample(context);
		String uploadUrl = host(context) + "/user_retention_rates_statistics/get_user_retention_rates_data.php";
		boolean needSampling = TextUtils.equals(method, "sample");
		if (needSampling) {
			uploadUrl = host(context) + "/user_retention_rates_statistics/get_sampling_user_retention_rates_data.php";
			SharedPreferences statisticsPrefs = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE);
			boolean exist = statisticsPrefs.contains("sample_send_user");
			if (exist) {
				boolean sampleSendUser = statisticsPrefs.getBoolean("sample_send_user", true);
				if (!sampleSendUser) {
					return;
				}
			} else {
				// 第一次发送数据的时候 需要 决定 本地 是否需要 采样
				int nextInt = new Random().nextInt(20);
				if (nextInt != 0) {
					// 不采集
					PrefsUtil.getInstance(context).putBoolean("pref_astatis", "sample_send_user", false);
					return;
				}else {
					PrefsUtil.getInstance(context).putBoolean("pref_astatis", "sample_send_user", true);
				}
			}
		}

		long millis = System.currentTimeMillis();
		long netLastTime = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getLong("last_upload_times", -1L);
		long serviceLastTime = -1;
		if (justCallByService) {
			// 由 service 进行调用的时候 取得的 sp 的存储
			serviceLastTime = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getLong("last_run_launcher", -1L);
		} else {
			// 由其他场合调用的时候 sp 的存储 记录当前时间在 sp 里面
			PrefsUtil.getInstance(context).putLong("pref_astatis", "last_run_launcher", millis);
		}

		boolean needSend = false;
		if (justCallByService) {
			needSend = millis - serviceLastTime > 86400 * 1000;
		} else {
			needSend = millis - netLastTime > 86400 * 1000;
		}

		if (needSend) {
			Bundle bundle = new Bundle();
			bundle.putString("gaid", AdvertisingIdUtil.getGaid(context));
			bundle.putString("country_mobile", Utilities.getCountryString(context));
			bundle.putString("product_version", "5.2");
			bundle.putString("product_name", "oreo_s8");
			// 安卓版本
			bundle.putString("android_version", "" + Build.VERSION.SDK_INT);
			// 首次安装的时间
			long installTime = -1;
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				try {
					// A missing package throws NameNotFoundException, which the empty catch
					// ignores, leaving installTime at -1.
					PackageInfo packageInfo = packageManager.getPackageInfo("com.welrovan.s8.galaxys.launcher", 0);
					if (packageInfo != null) {
						installTime = packageInfo.firstInstallTime;
					}
				} catch (Exception e) {
				}
			}
			// Both dates are sent as whole seconds since the epoch.
			bundle.putString("install_date", "" + installTime / 1000);
			bundle.putString("upload_date", "" + System.currentTimeMillis() / 1000);
			if (justCallByService) {
				// "1" marks a send from the service path, "0" a send from any other caller.
				bundle.putString("just_service_upload_f", "1");
			} else {
				bundle.putString("just_service_upload_f", "0");
			}

			new StringBuilder("广告统计:").append(bundle.toString());
			com.example.search.utils.ThreadPoolUtil.execute(new StatUploadTask(uploadUrl, bundle, context, millis));
		}
	}
}
