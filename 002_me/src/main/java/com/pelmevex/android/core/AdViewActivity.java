package com.pelmevex.android.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelmevex.android.adviewfuncs.AdViewBinder;
import com.pelmevex.android.adviewfuncs.AdViewHost;
import com.pelmevex.android.adviewfuncs.AdViewSetup;
import com.pelmevex.android.adviewfuncs.Orientation;
import com.pelmevex.android.device.AppConfig;
import com.pelmevex.android.device.DeviceInfo;
import com.pelmevex.android.logging.AppLogger;
import com.pelmevex.android.metrics.EventTracker;
import com.pelmevex.android.metrics.MetricsSender;
import com.pelmevex.android.player.PelmeVexVideoView;
import com.pelmevex.android.player.PlaybackListener;
import com.pelmevex.android.scripting.ScriptBridge;
import com.pelmevex.android.tracking.AdTracker;
import com.pelmevex.android.tracking.MetricsTimer;
import com.pelmevex.android.tracking.ViewTracker;
import com.pelmevex.android.workflow.AdState;

import java.util.HashMap;

/**
 * Full-screen ad host; as an AdViewHost it exposes its WebView and overlay through the getters at
 * the end, and the lint suppression covers enabling JavaScript in setupWebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class AdViewActivity extends Activity implements AdViewHost {


	/**
	 * Created once in buildViews; onCreate builds views only while this is null, so a second
	 * onCreate on the same instance does not add a second page.
	 */
	private WebView webView;
	private AdWebClient webClient;
	/**
	 * Not assigned in this class; each caller checks it for null before using it, and
	 * attachVideoListeners is only reached after such a check.
	 */
	private PelmeVexVideoView videoView;
	private FrameLayout rootLayout;
	/**
	 * Added to rootLayout after the WebView, so it starts on top; the videotop and webviewtop URLs
	 * swap which one is in front and set its background to transparent or black.
	 */
	private RelativeLayout overlayLayout;
	/**
	 * Looked up in loadIntentAdUnit; when the lookup fails, onCreate returns before any view is
	 * built.
	 */
	private AdState adState;
	/**
	 * Started at the end of onCreate and stopped by either close path; its volume is pushed to the
	 * page after each page load.
	 */
	private MetricsTimer metricsTimer;
	private AdTracker adTracker;
	private ViewTracker viewTracker;
	/**
	 * Saved before UncaughtHandler replaces the process-wide default, and put back in onDestroy so
	 * the replacement only applies while this activity exists.
	 */
	private Thread.UncaughtExceptionHandler previousUncaughtHandler;

	/**
	 * Both are taken from the video position in onPause; seekPosition is where
	 * onWindowFocusChanged seeks when focus comes back.
	 */
	private int pausePosition = 0;
	private int seekPosition = 0;

	/**
	 * Stays false until the first onResume, so the page gets a foreground event only on later
	 * resumes, not on the first display.
	 */
	private boolean resumed = false;
	private boolean finishing = false;
	private boolean backAllowed = false;
	/**
	 * Set on the first accepted back press so repeated presses do not run the close steps twice.
	 */
	private boolean closing = false;

	private int lastOrientation = -1;
	private boolean windowFocused;
	private boolean windowFocusPending = false;

	private boolean started;
	private boolean ready;
	private boolean closed;
	/**
	 * Set by the completion listener and saved across recreation. When true, onResume does not
	 * restart the video and the saved playback time is 0.
	 */
	private volatile boolean playbackFinished;
	/**
	 * The four flags come from intent extras in onCreate: "moat" defaults to true and the other
	 * three default to false.
	 */
	private boolean offlineMetric;
	private boolean nativeVideo;
	private boolean moatEnabled;
	private boolean iasEnabled;
	private volatile int playbackTime;
	private volatile int duration;
	/**
	 * State codes set by the PlaybackListener: 0 stopped, 1 playing, 2 paused, 4 seeking forward,
	 * 5 seeking backward; each change is followed by onPlayerPlaybackStateDidChange() on the page.
	 */
	private volatile int playbackState;

	/**
	 * Intercepts page navigation. Returning true from shouldOverrideUrlLoading keeps the WebView
	 * from loading the URL itself.
	 */
	private class AdWebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {

			// On every page load the page is told whether the device is online, then the timer's
			// volume, then the ad payload if there is one.
			setOnline(MetricsSender.getInstance(AdViewActivity.this.getApplicationContext()).isOnline());
			if (metricsTimer != null)
				setVolume(metricsTimer.getVolume());

			// The payload is put into the call as raw text, so it must already be a JavaScript
			// expression; a payload of {"a":1} runs receivePayload({"a":1}).
			if (adState.getPayload() != null)
				ScriptBridge.getInstance().execute("receivePayload(" + adState.getPayload() + ")");

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			AppLogger.info("URL FOR ADKIT: " + url);
			final String adProtocol = "mbrix://";

			if (url.startsWith(adProtocol + "calendar_")) {
				addCalendarEvent(Long.valueOf(url.split("_")[1]), Long.valueOf(url.split("_")[2]), url.split("_")[3], url.split("_")[4], url.split("_")[5]);
			} else if (url.equals(adProtocol + "camera")) {
				launchCameraCapture();
			} else if (url.startsWith(adProtocol + "vibrate_")) {
				vibrate2(Long.valueOf(url.split("_")[1]));
			} else if (url.startsWith(adProtocol + "videotop")) {
				AppLogger.debug("VideoStop");
				if (overlayLayout == null)
					return true;
				// Putting the overlay in front with a transparent background lets the video inside
				// it show over the page.
				overlayLayout.bringToFront();
				if (overlayLayout != null)
					overlayLayout.setBackgroundColor(Color.TRANSPARENT);

				// Before KitKat, bringToFront needs an explicit relayout and redraw of the parent
				// before the new order shows.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					rootLayout.requestLayout();
					rootLayout.invalidate();
				}
			} else if (url.startsWith(adProtocol + "webviewtop")) {

				if (view == null)
					return true;
				// Puts the page back on top and gives the overlay behind it a black background.
				view.bringToFront();
				if (overlayLayout != null)
					overlayLayout.setBackgroundColor(Color.BLACK);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					rootLayout.requestLayout();
					rootLayout.invalidate();
				}

			} else if (url.equals(adProtocol + "landscape")) {
				AppLogger.log("adkit-url-calls", "setLandscape orientation");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else if (url.equals(adProtocol + "portrait")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else if (url.equals(adProtocol + "sensor")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			} else if (url.startsWith(adProtocol + "command")) {
				url = url.replace(adProtocol + "command?cmd=", "");
				ScriptBridge.getInstance().runCommand(url);
			} else if (url.equals(adProtocol + "allow-back")) {
				backAllowed = true;
			} else if (url.startsWith(adProtocol + "metrics")) {
				String[] split;
				split = url.split("metrics");
				String metricsUrl = EventTracker.getInstance().getUrl().split("\\?")[0] + split[1];
				if (MetricsSender.getInstance(AdViewActivity.this.getApplicationContext()).isOnline()) {
					MetricsSender.getInstance(AdViewActivity.this.getApplicationContext()).send(metricsUrl);
				} else {
					sendMetrics(metricsUrl);
				}

			} else if (url.equals(adProtocol + "optin")) {
				// Both trackers are told about the opt-in; either may be null.
				if (adTracker != null) {
					adTracker.onOptIn();
				}
				if (viewTracker != null) {
					viewTracker.onOptIn();
				}
			} else if (url.startsWith(adProtocol + "open?url=")) {
				openUrlLink(url);
			} else if (url.equals(adProtocol + "close")) {

				AppLogger.debug("AdViewCloseEvent");
				if (metricsTimer != null)
					metricsTimer.stop();
				if (adTracker != null) {
					adTracker.onClose();
				}
				if (viewTracker != null) {
					viewTracker.onClose();
				}
				closed = true;
				adState.close();
				if (videoView != null)
					videoView.stopPlayback();

				postPlaybackFinished();
				AppLogger.debug("finish: closed properly");
				finishing = true;
				finish();
				return false;
			}
			return true;
		}

		/**
		 * The text after the first "url=" is split at its last "&": "X?a=1&b=2&local=true" gives
		 * the target "X?a=1&b=2" and the flag "local=true". A link with no "&" after url= is
		 * ignored.
		 */
		private void openUrlLink(String url) {
			final String[] split = url.split("url=", 2);
			if (split == null || split.length < 2 || split[1] == null)
				return;
			final String[] splitLocal = split[1].split("&(?=[^&]*$)");
			if (splitLocal == null || splitLocal.length < 2 || splitLocal[0] == null || splitLocal[1] == null)
				return;

			final String localTrue = "local=true";
			// With local=true the link opens in ClickOutActivity, with the ad title; if that
			// activity cannot be started, or the flag has any other value, the link goes to
			// openUrl, which opens an external viewer.
			if (splitLocal[1].equals(localTrue)) {
				adState.clickedThrough = true;
				try {
					Intent intent = new Intent(AdViewActivity.this, ClickOutActivity.class);
					intent.putExtra("url", splitLocal[0]);
					intent.putExtra("title", adState.getTitle());
					AdViewActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					// fallback to system browser
					AdViewActivity.this.openUrl(splitLocal[0]);
				}
			} else {
				AdViewActivity.this.openUrl(splitLocal[0]);
			}
		}
	}

	/**
	 * Installed as the process default in onCreate: it logs the throwable, then kills this
	 * process.
	 */
	public class UncaughtHandler implements Thread.UncaughtExceptionHandler {

		// The activity
		private final Activity activity;

		public UncaughtHandler(final Activity activity) {
			this.activity = activity;
		}

		@Override
		public void uncaughtException(final Thread t, final Throwable e) {
			AppLogger.debug("uncought excpetion", e);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}

	}

	/**
	 * Each post helper runs its notify call on a new thread. Separate threads give no ordering
	 * guarantee, so two events posted close together can reach the page in either order.
	 */
	private void postWillClose() {
		new Thread(new Runnable() {
			public void run() {
				AdViewActivity.this.notifyWillClose();
			}
		}).start();

	}

	/**
	 * Unlike the other helpers, this one catches exceptions from the script call and logs them.
	 */
	private void postPlayerDuration() {
		new Thread(new Runnable() {
			public void run() {
				try {
					notifyPlayerDuration();
				} catch (Exception e) {
					AppLogger.debug("error : in notifyPlayerDuration", e);
				}
			}
		}).start();

	}

	/**
	 * When the ad was closed, the page is notified and then the video view is hidden by passing a
	 * zero size; positionVideoView switches to the UI thread.
	 */
	private void postPlaybackFinished() {
		new Thread(new Runnable() {
			public void run() {
				notifyPlaybackFinished();
				if (closed)
					positionVideoView(0, 0, 0, 0);
			}
		}).start();
	}

	private void postPlaybackStateChanged() {
		new Thread(new Runnable() {
			public void run() {
				notifyPlaybackStateChanged();
			}
		}).start();
	}

	/**
	 * i is Orientation.getValue() as computed in updateOrientation.
	 */
	private void postOrientationDidChange(final int i, final int width, final int height) {
		new Thread(new Runnable() {
			public void run() {
				AdViewActivity.this.notifyOrientationDidChange(i, width, height);
			}
		}).start();
	}

	private void postEnterForeground() {
		new Thread(new Runnable() {
			public void run() {
				AdViewActivity.this.notifyEnterForeground();
			}
		}).start();
	}

	private void postEnterBackground() {
		AppLogger.debug("Did Enter background");
		new Thread(new Runnable() {
			public void run() {
				AdViewActivity.this.notifyEnterBackground();
			}
		}).start();
	}

	/**
	 * Carries camera results to the page: "error" when there is no camera app, "null" on failure
	 * or cancel, or the saved image URI.
	 */
	private void postShouldRotate(final String url) {
		new Thread(new Runnable() {
			public void run() {
				AdViewActivity.this.notifyShouldRotate(url);
			}
		}).start();
	}

	private void postOrientationWillChange() {
		new Thread(new Runnable() {
			public void run() {
				AdViewActivity.this.notifyOrientationWillChange();
			}
		}).start();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The crash handler is swapped in before anything else runs, so failures during setup are
		// caught by it too.
		previousUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new AdViewActivity.UncaughtHandler(this));
		final String offLineMetricKey = "offlineMetric";
		final String nativeViewKey = "nativeVideo";
		final String moatKey = "moat";
		final String iasKey = "ias";

		final Bundle extras = getIntent().getExtras();
		offlineMetric = extras.getBoolean(offLineMetricKey, false);
		nativeVideo = extras.getBoolean(nativeViewKey, false);
		moatEnabled = extras.getBoolean(moatKey, true);
		iasEnabled = extras.getBoolean(iasKey, false);

		ready = false;
		started = false;
		windowFocused = false;

		// These two setup calls run before loadIntentAdUnit.
		AdViewSetup.init(this);
		AdViewBinder.bind(this);
		AppLogger.debug("onCreate");
		loadIntentAdUnit();
		// loadIntentAdUnit has already called finish(); returning here avoids building views
		// without ad state, because setupWebView reads its HTML.
		if (adState == null)
			return;

		// A fresh launch starts at position 0; after recreation, the finished flag and time come
		// from the keys written in onSaveInstanceState.
		if (savedInstanceState == null) {
			playbackFinished = false;
			playbackTime = 0;
		} else {
			final String playbackFinishedKey = "playback-finished";
			playbackFinished = savedInstanceState.getBoolean(playbackFinishedKey);
			final String currentPlaybackTimeKey = "current-playback-time";
			playbackTime = savedInstanceState.getInt(currentPlaybackTimeKey);
		}
		windowFocusPending = false;

		// The trackers are created before setupWebView, which passes the ias flag to viewTracker.
		adTracker = new AdTracker(this);
		viewTracker = new ViewTracker(this, nativeVideo);
		if (webView == null) {
			buildViews();
			setupWebView();
			if (adTracker != null) {
				adTracker.setMoatEnabled(moatEnabled);
				if (nativeVideo) {
					adTracker.enableNativeVideo();
				}
			}

			// Handler() binds to the looper of the current thread, which here is the main thread.
			metricsTimer = new MetricsTimer(new android.os.Handler(), this);
			metricsTimer.start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		final String playbackFinishedKey = "playback-finished";
		// These keys match the ones read back in onCreate; a finished video saves time 0, so a
		// recreated activity restores position 0.
		outState.putBoolean(playbackFinishedKey, playbackFinished);
		if (videoView != null) {
			final String isPlayingStr = "is-playing";
			outState.putBoolean(isPlayingStr, videoView.isPlaying());
		}

		if (playbackFinished) {
			final String currentPlaybackTimeStr = "current-playback-time";
			outState.putInt(currentPlaybackTimeStr, 0);
		} else {
			AppLogger.debug("onPauseSaveInstance = " + playbackTime);

			final String currentPlaybackTimeStr = "current-playback-time";
			outState.putInt(currentPlaybackTimeStr, playbackTime);
		}
	}

	/**
	 * Checks, in order, that the intent, its extras, the "adunit" key and the registry entry all
	 * exist. Each failed check logs, calls finish() and leaves adState null.
	 */
	private void loadIntentAdUnit() {
		final Intent intent = getIntent();
		final String finishStr = "finish: intent is null";
		if (intent == null) {
			AppLogger.debug(finishStr);
			finish();
			return;
		}

		final Bundle extras = intent.getExtras();
		final String finishIntentGetExtraISNULLStr = "finish: intent.getExtras is null";
		if (extras == null) {
			AppLogger.debug(finishIntentGetExtraISNULLStr);
			finish();
			return;
		}

		final String adunitKey = "adunit";
		if (!extras.containsKey(adunitKey)) {
			AppLogger.debug("finish: intent.getExtras.containsKey(AD_UNIT) is null");
			finish();
			return;
		}

		final String adunitUrl = extras.getString(adunitKey);

		adState = AdControllerRegistry.getInstance().getAdState(adunitUrl);
		final String controllerISNULLStr = "finish: adController is null";
		if (adState == null) {
			AppLogger.debug(controllerISNULLStr);
			finish();
			return;
		}
	}

	/**
	 * Returns new params on each call, so views do not share one instance.
	 */
	public static ViewGroup.LayoutParams matchParentParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@SuppressLint("NewApi")
	private void buildViews() {
		rootLayout = new FrameLayout(getApplicationContext());
		rootLayout.setLayoutParams(matchParentParams());

		webView = new WebView(this);
		// Remote debugging of web content is turned on only for debuggable builds on KitKat and
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		webView.setLayoutParams(matchParentParams());
		// The WebView is added first and the overlay second, so the overlay starts in front until
		// the page sends videotop or webviewtop.
		rootLayout.addView(webView);

		overlayLayout = new RelativeLayout(getApplicationContext());
		overlayLayout.setLayoutParams(matchParentParams());
		rootLayout.addView(overlayLayout);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Software layering is applied only on the API levels from Honeycomb up to, but not
		// including, Jelly Bean.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}

		setContentView((View) rootLayout);
	}

	private void setupWebView() {
		// ScriptBridge gets the WebView before the page loads, so the script calls in
		// onPageFinished have a target.
		ScriptBridge.getInstance().setWebView(webView);
		webClient = new AdWebClient();

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		// Caching is off, so every resource is fetched again for each ad.
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Log.d("Adkit web", "HTML5");
			// Lets the page start media without a user tap.
			settings.setMediaPlaybackRequiresUserGesture(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(new WebChromeClient());

		AppLogger.debug("webView: " + webView);
		AppLogger.debug("adController: " + adState);
		final String contentData = adState.getHtml();
		final String baseUrl = adState.getBaseUrl();

		if (viewTracker != null) {
			viewTracker.setIasEnabled(iasEnabled);
		}
		// The HTML is loaded with the ad's base URL, so relative resource paths in it resolve
		// against that URL.
		webView.loadDataWithBaseURL(baseUrl, contentData, "text/html", "UTF-8", null);
	}

	/**
	 * A nonzero size places the video at the given margins, for example (10, 20, 320, 180) gives a
	 * 320x180 view at left 10 and top 20, on top of other surfaces. A zero width or height hides
	 * it: at once for "vast" ads, after 1000 ms for other types.
	 */
	private void positionVideoView(final int leftMargin, final int topMargin, final int width, final int height) {

		AppLogger.debug("setupVideoViewPosition");
		runOnUiThread(new Runnable() {
			public void run() {
				if (width != 0 && height != 0) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
					params.leftMargin = leftMargin;
					params.topMargin = topMargin;
					if (videoView != null) {
						videoView.setLayoutParams(params);
						videoView.setZOrderOnTop(true);
						videoView.setVisibility(View.VISIBLE);
					}
				} else {
					AppLogger.debug("hiding video view");
					AppLogger.debug("video view is 0");
					if (videoView != null) {
						videoView.setBackgroundColor(Color.BLACK);
						AppLogger.debug("AdState = " + adState.getAdType());

						if (adState.getAdType().equals("vast")) {
							try {
								videoView.setVisibility(View.GONE);
							} catch (Exception e) {
								AppLogger.error("problem encountered in user code", e);
							}
						} else {
							AppLogger.debug("VideoComplete = " + playbackState);
							// This Handler is created inside the UI runnable, so the delayed hide
							// also runs on the main thread; it checks the view and ad type again
							// when it fires.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if (videoView != null) {
										if (!adState.getAdType().equals("vast")) {
											try {
												videoView.setVisibility(View.GONE);
											} catch (Exception e) {
												AppLogger.error("problem encountered in user code", e);
											}
										}
									}
								}
							}, 1000);
						}
					}
				}
			}
		});
	}

	/**
	 * Called on each gain of window focus, after onStop removed the listeners. The seek-complete
	 * listener restarts playback, which is how the seekTo in onWindowFocusChanged resumes the
	 * video.
	 */
	private void attachVideoListeners() {
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				AppLogger.verbose("onPrepared");
				if (adTracker != null) {
					AppLogger.verbose("onPrepared");
					adTracker.onPrepared(adState, mp, videoView);
				}
				if (viewTracker != null) {
					viewTracker.onPrepared();
				}

				// The duration is stored before the page is told it is available, so the page can
				// read it when the callback arrives.
				duration = videoView.getDuration();
				AppLogger.debug("duration" + Integer.toString(duration));
				postPlayerDuration();
				mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					public void onSeekComplete(MediaPlayer mp) {
						videoView.start();
					}
				});
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playbackFinished = true;
				AppLogger.verbose("onCompletion");
				if (adTracker != null) {
					AppLogger.debug("adTracker onCompletion");
					adTracker.onComplete();
				}
				if (viewTracker != null) {
					viewTracker.onComplete();
				}
				postPlaybackFinished();
			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				AppLogger.debug("VideoView.onError(" + mp + ", " + what + ", " + extra);
				AppLogger.debug("VideoView onError");
				// Only an unknown error with extra 0 is reported as handled; any other error
				// returns false to the player.
				if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == 0) {
					return true;
				}

				return false;
			}
		});

		videoView.setPlaybackListener(new PlaybackListener() {
			private int previousState;

			@Override
			public void onSeekForwardStarted() {
				AppLogger.verbose("playbackState onSeekForwardStarted()");

				previousState = playbackState;
				playbackState = 4;
				postPlaybackStateChanged();
			}

			@Override
			public void onSeekBackwardStarted() {
				AppLogger.verbose("playbackState onSeekBackwardStarted()");

				previousState = playbackState;
				playbackState = 5;
				postPlaybackStateChanged();
			}

			@Override
			public void onPlaybackStopped() {
				AppLogger.verbose("playbackState onPlaybackStopped");

				playbackState = 0;
				postPlaybackStateChanged();
			}

			@Override
			public void onPlaybackStarted() {
				AppLogger.verbose("playbackState onPlaybackStarted()");

				playbackState = 1;
				postPlaybackStateChanged();
			}

			@Override
			public void onPlaybackPaused() {
				AppLogger.verbose("playbackState onPlaybackPaused()");

				playbackState = 2;
				postPlaybackStateChanged();
			}
		});
	}

	/**
	 * The error listener stays attached; the other three are attached again on the next focus
	 * gain.
	 */
	private void detachVideoListeners() {
		if (videoView != null) {
			videoView.setOnPreparedListener(null);
			videoView.setOnCompletionListener(null);
			videoView.setPlaybackListener(null);
		}
	}

	/**
	 * Vibrates for the given number of milliseconds, only when AppConfig allows vibration;
	 * failures are logged and not thrown.
	 */
	public void vibrate2(long id) {
		try {
			if (AppConfig.getInstance().isVibrateEnabled()) {
				Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibe.vibrate(id);
			}
		} catch (Exception e) {
			AppLogger.debug("Vibrate Exception", e);
		}
	}

	private void launchCameraCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Request code 0 is the one onActivityResult checks; with no camera app, the page gets
		// "error".
		if (intent.resolveActivity(getPackageManager()) != null)
			startActivityForResult(intent, 0);
		else {
			AppLogger.debug("No camera avail");
			postShouldRotate("error");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			// The camera returns a small bitmap in the "data" extra; it is saved to the media
			// store and the page receives its URI string.
			Bitmap photo = (Bitmap)data.getExtras().get("data");
			String savedImageURL = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), photo, null, null);

			if (savedImageURL == null) {
				postShouldRotate("null");
				return;
			}
			Uri imageUri = Uri.parse(savedImageURL);
			postShouldRotate(imageUri.toString());
		} else {
			postShouldRotate("null");
		}
	}

	@SuppressLint("NewApi")
	public void addCalendarEvent(long start, long end, String summary, String description, String location) {
		// When the calendar flag is off, the calendar app's insert screen opens with the event
		// filled in. When it is on, the event is written directly to calendar_id 1, and the page
		// gets onOrientationWillChange() after a successful write.
		if (!AppConfig.getInstance().isCalendarEnabled()) {
			Intent intent = new Intent(Intent.ACTION_INSERT);
			intent.setData(CalendarContract.Events.CONTENT_URI).putExtra("beginTime", start).putExtra("endTime", end).putExtra("title", summary).putExtra("description", description)
			.putExtra("eventLocation", location).putExtra("selfAttendeeStatus", 1).putExtra("eventTimezone", "UTC");
			startActivity(intent);
		} else {
			try {
				ContentValues event = new ContentValues();
				event.put("dtstart", start);
				event.put("dtend", end);
				event.put("title", summary);
				event.put("description", description);
				event.put("eventLocation", location);

				event.put("calendar_id", 1);
				event.put("selfAttendeeStatus", 1);
				event.put("eventTimezone", "UTC");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
				} else {
					Uri eventUri = Uri.parse("content://calendar/events");
					getContentResolver().insert(eventUri, event);
				}

				postOrientationWillChange();
			} catch (Exception ex) {
				AppLogger.debug("Calendar permission issue", ex);
			}
		}
	}

	/**
	 * Maps display rotation to an Orientation value, with PORTRAIT as the default, and reports it
	 * to the page together with the current display width and height.
	 */
	private void updateOrientation() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int rotation = display.getRotation();
		Orientation orientation = Orientation.PORTRAIT;

		int width = display.getWidth();
		int height = display.getHeight();

		switch(rotation) {
		case Surface.ROTATION_0:
			AppLogger.debug("Rotation 0");
			orientation = Orientation.PORTRAIT;
			break;
		case Surface.ROTATION_90:
			AppLogger.debug("Rotation 90");
			orientation = Orientation.LANDSCAPE_LEFT;
			break;
		case Surface.ROTATION_180:
			AppLogger.debug("Rotation 180");
			orientation = Orientation.PORTRAIT_UPSIDE_DOWN;
			break;
		case Surface.ROTATION_270:
			AppLogger.debug("Rotation 270");
			orientation = Orientation.LANDSCAPE_RIGHT;
		}

		AppLogger.debug("Rotation w:" + width + "  h:" + height);
		postOrientationDidChange(orientation.getValue(), width, height);
	}

	/**
	 * Android calls this only for configuration changes the activity declares it handles; the page
	 * then gets the new orientation and size.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppLogger.debug("onConfigurationChanged");
		updateOrientation();
	}

	protected void onStart()	{
		super.onStart();
		AppLogger.debug("onStart");
	}

	/**
	 * The power key is consumed and the home screen is started in its place.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {

			Intent homeIntent = new Intent();
			homeIntent.setAction(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	protected void onStop()
	{
		super.onStop();
		// Listeners are removed and the player suspended; onResume and focus gain restore them.
		detachVideoListeners();
		if (videoView != null)
			videoView.suspend();
		AppLogger.debug("onStop()");
	}
	/**
	 * An unfinished video is shown, enabled and restarted. closed is reset here, so a later
	 * postPlaybackFinished hides the video only after a new close.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			if (viewTracker != null) {
				viewTracker.onResume();
			}
			if (videoView != null && !playbackFinished) {
				videoView.setVisibility(View.VISIBLE);
				videoView.setEnabled(true);

				videoView.start();
				videoView.resume();
			}
		}

		windowFocused = false;
		closed = false;

		if (resumed) {
			postEnterForeground();
		} else {
			resumed = true;
		}


		AdControllerRegistry.getInstance().onActivityResumed();
		AppLogger.debug("onResume()");
	}

	/**
	 * The current position is stored in three fields before pausing: playbackTime for saved state
	 * and seekPosition for the seek on the next focus gain. Every pause, including the one before
	 * finishing, sends the background event.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (videoView != null) {
			if (viewTracker != null) {
				viewTracker.onPause();
			}
			playbackTime = videoView.getCurrentPosition();

			pausePosition = videoView.getCurrentPosition();
			seekPosition = pausePosition;

			videoView.pause();
			AppLogger.debug("onPause()= " + videoView.getCurrentPosition());

		}

		AdControllerRegistry.getInstance().onActivityPaused();
		postEnterBackground();
		AppLogger.debug("onPause()");
	}

	/**
	 * super is not called, so back does nothing until the page allows it. The accepted path also
	 * tracks an "OnBackPressed" event and posts onWillClose before closing.
	 */
	@Override
	public void onBackPressed() {
		AppLogger.debug("onBackPressed()");

		if ((backAllowed) && (!closing)) {
			closing = true;
			if (metricsTimer != null)
				metricsTimer.stop();
			if (adTracker != null) {
				adTracker.onClose();
			}
			if (viewTracker != null) {
				viewTracker.onClose();
			}
			EventTracker.getInstance().trackEvent("OnBackPressed", "Closed", adState);
			postWillClose();
			closed = true;
			adState.close();
			if (videoView != null)
				videoView.stopPlayback();

			postPlaybackFinished();
			AppLogger.debug("finish: closed properly");
			finishing = true;
			finish();
		}
	}

	/**
	 * Errors during teardown are ignored so that the previous crash handler is always put back.
	 */
	protected void onDestroy() {
		AppLogger.debug("onDestroy()");
		try {
			rootLayout.removeAllViews();
			if (webView != null) {
				webView.destroy();
			}
		} catch (Exception e) {}

		Thread.setDefaultUncaughtExceptionHandler(previousUncaughtHandler);
		super.onDestroy();
	}

	/**
	 * On gaining focus with a video view, the listeners are attached again and the player seeks to
	 * the position saved in onPause; seek completion then restarts playback.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		windowFocused = hasFocus;
		final String onWindowFocusChangedStr = "onWindowFocusChanged(";
		AppLogger.debug(hasFocus ? onWindowFocusChangedStr + hasFocus +")" : onWindowFocusChangedStr + hasFocus + ")");
		if (hasFocus) {
			AppLogger.debug("onWindowFocus from resume");
			if (videoView != null) {
				attachVideoListeners();

				AppLogger.debug("onPause() seek= " + seekPosition + "=" + playbackTime);

				videoView.requestFocus();
				videoView.seekTo(seekPosition);
			}
		}
	}

	/**
	 * Marks the ad as clicked through and opens the URL in a new task with ACTION_VIEW; if no app
	 * can handle it, the error is only logged.
	 */
	public void openUrl(String url) {
		AppLogger.log("DisplayHost", "openURL('" + url + "')");

		if (viewTracker != null) {
			viewTracker.onClickThrough();
		}

		adState.clickedThrough = true;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppLogger.debug("No activity to open url", e);
		}
	}

	/**
	 * Returns all values as strings. option1 to option4 become offlineMetrics, isNativeVideo, moat
	 * and ias, in that order, matching the four intent extras read in onCreate.
	 */
	public static HashMap<String, String> buildSessionMap(boolean option1, boolean option2, boolean option3, boolean option4 ) {
		HashMap sessionMap = new HashMap();

		final String uniqueDeviceId = "udid";
		sessionMap.put(uniqueDeviceId, DeviceInfo.getInstance().getUdid());
		final String sessionIdStr = "sid";
		sessionMap.put(sessionIdStr, AppConfig.getInstance().getSessionId());
		final String appIdStr = "appid";
		sessionMap.put(appIdStr, AppConfig.getInstance().getAppId());
		final String  bundleIdentifier = "bundleIdentifier";
		sessionMap.put(bundleIdentifier, AppConfig.getInstance().getBundleIdentifier());
		final String trackingIdStr = "trk";
		sessionMap.put(trackingIdStr, DeviceInfo.getInstance().getTrackingStatus() + "");
		final String latitudeStr = "lat";
		sessionMap.put(latitudeStr, AppConfig.getInstance().getLatitude() + "");
		final String longitudeStr = "long";
		sessionMap.put(longitudeStr, AppConfig.getInstance().getLongitude() + "");
		final String carrierStr = "carrier";
		sessionMap.put(carrierStr, DeviceInfo.getInstance().getCarrier());
		final String modelStr = "model";
		sessionMap.put(modelStr, Build.MODEL);
		final String manufacturer = "manu";
		sessionMap.put(manufacturer, Build.MANUFACTURER);
		final String osVerstoin = "osver";
		sessionMap.put(osVerstoin, Build.VERSION.RELEASE);
		final String sdkversion = "sdkver";
		sessionMap.put(sdkversion, "1.8.3");
		final String vibrateStr = "vibrate";
		sessionMap.put(vibrateStr, AppConfig.getInstance().isVibrateEnabled() + "");
		final String cameraStr = "camera";
		sessionMap.put(cameraStr, AppConfig.getInstance().isCameraEnabled() + "");
		final String calendarStr = "calendar";
		sessionMap.put(calendarStr, AppConfig.getInstance().isCalendarEnabled() + "");
		final String publicIPAddressStr = "public_ip_address";
		sessionMap.put(publicIPAddressStr, DeviceInfo.getInstance().getPublicIpAddress() + "");
		final String offlineMetricsStr = "offlineMetrics";
		sessionMap.put(offlineMetricsStr, Boolean.toString(option1));
		final String sdkBuild = "sdkBuildNum";
		sessionMap.put(sdkBuild, "001");
		final String nativeVideoStr = "isNativeVideo";
		sessionMap.put(nativeVideoStr, Boolean.toString(option2));
		final String moatVerificationkey = "moat";
		sessionMap.put(moatVerificationkey, Boolean.toString(option3));
		final String iasVerification = "ias";
		sessionMap.put(iasVerification, Boolean.toString(option4));

		AppLogger.trace("sessionMap: " + sessionMap);
		return sessionMap;
	}

	/**
	 * Each notify method runs one fixed, argument-free function on the page through ScriptBridge,
	 * except orientation-change and rotate, which add arguments.
	 */
	private void notifyOrientationWillChange() {
		final String orientationWillChange = "onOrientationWillChange()";
		ScriptBridge.getInstance().execute(orientationWillChange);
	}

	/**
	 * Produces, for example, onOrientationDidChange(1, 1080, 1920) when given i 1 and a 1080x1920
	 * display.
	 */
	private void notifyOrientationDidChange(int i, int width, int height) {
		final String orientationStr = "onOrientationDidChange(";
		ScriptBridge.getInstance().execute(orientationStr + i + ", " + width + ", " + height + ")");
	}

	private void notifyEnterBackground() {
		final String enterBackgroundStr = "onApplicationDidEnterBackground()";
		ScriptBridge.getInstance().execute(enterBackgroundStr);
	}

	private void notifyEnterForeground() {
		final String enterForeground ="onApplicationWillEnterForeground()";
		ScriptBridge.getInstance().execute(enterForeground);
	}

	private void notifyPlaybackFinished() {
		final String playbackFinished = "onPlayerPlaybackDidFinish()";
		ScriptBridge.getInstance().execute(playbackFinished);
	}
	private void notifyPlaybackStateChanged() {
		final String playbackStateChanged = "onPlayerPlaybackStateDidChange()";
		ScriptBridge.getInstance().execute(playbackStateChanged);
	}

	private void notifyPlayerDuration() {
		final String playerDuration = "onPlayerDurationAvailable()";
		ScriptBridge.getInstance().execute(playerDuration);
	}

	private void notifyWillClose() {
		final String willClose = "onWillClose()";
		ScriptBridge.getInstance().execute(willClose);
	}

	/**
	 * The value goes between single quotes as given; "null" becomes
	 * onShouldRotateToOrientation('null').
	 */
	private void notifyShouldRotate(final String url) {
		final String Rotation = "onShouldRotateToOrientation('";
		ScriptBridge.getInstance().execute(Rotation  + url + "')");
	}

	/**
	 * The float is printed with Java's default formatting, so 0.5f becomes MBRIX.setVolume(0.5).
	 */
	public void setVolume(final float volume) {
		final String setVolumeStr ="MBRIX.setVolume(";
		ScriptBridge.getInstance().execute(setVolumeStr + volume +")");
	}

	public void setOnline(boolean paramBoolean) {
		final String isOnlineStr = "MBRIX.isOnline(";
		ScriptBridge.getInstance().execute(isOnlineStr + Boolean.toString(paramBoolean) + ")");
	}

	/**
	 * Puts the URL on MetricsSender's queue instead of sending it now; used by the metrics URL
	 * handler when offline.
	 */
	public void sendMetrics(String paramString) {
		MetricsSender.getInstance(getApplicationContext()).queue(paramString);
	}

	/**
	 * Both getters return the views made in buildViews, or null before they are built.
	 */
	public WebView getWebView() {
		return this.webView;
	}

	public RelativeLayout getOverlayLayout() {
		return this.overlayLayout;
	}
}
