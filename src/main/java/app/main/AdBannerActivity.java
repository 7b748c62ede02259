/*
 * Base for activities that show a banner ad in a container and, when a load fails, a rotating
 * in-house promotion in a placeholder of the same height. A subclass calls bindViews, then loadAd.
 * A failed load swaps in the placeholder and starts a countdown that reloads the banner after 20
 * seconds, repeating until a load succeeds. The lifecycle callbacks pause, resume and cancel that
 * countdown, and secondsElapsed carries its progress across a pause.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvolin.chestionareauto.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public abstract class AdBannerActivity extends AppCompatActivity {

	public LinearLayout adContainer;
	public View placeholderView;
	public AdView adView;
	public String adUnitId;
	public CountDownTimer countDownTimer;
	public AdRequest adRequest;
	/**
	 * countdownRunning and countdownPaused are never both true: pause sets only paused, resume and
	 * restart set only running, and stop clears both.
	 */
	public boolean countdownRunning = false;
	public boolean countdownPaused = false;
	/**
	 * Counts timer ticks since the last restart; createCountDownTimer subtracts it from 20 so that
	 * a resumed timer waits only for the remaining time.
	 */
	public int secondsElapsed = 0;

	public AdRequest buildAdRequest() {
		return new AdRequest.Builder().build();
	}


	public void initializeAds() {
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(final InitializationStatus initializationStatus) {
			}
		});
	}

	/**
	 * Fills the shared static list with three promotions on first use, shows the item at the
	 * shared index, then advances the index modulo the list size. With three items, index 2 shows
	 * the third and wraps to 0. The click handler captures the item that was shown and opens its
	 * URL string in a browser activity.
	 */
	public void showSelfAd() {
		if (SelfAdItem.items == null) {
			SelfAdItem.items = new ArrayList<>();
			SelfAdItem.items.add(new SelfAdItem(R.string.selfAdCursValutarBnrText, R.string.selfAdCursValutarBnrUrl, R.drawable.selfad_cursvalutarbnr));
			SelfAdItem.items.add(new SelfAdItem(R.string.selfAdCatalogFirmeText, R.string.selfAdCatalogFirmeUrl, R.drawable.selfad_catalogfirme));
			SelfAdItem.items.add(new SelfAdItem(R.string.selfAdVatCalculatorText, R.string.selfAdVatCalculatorUrl, R.drawable.selfad_vatcalculator));
		}

		// Rotate through the self-promotion items on each call
		final SelfAdItem item = SelfAdItem.items.get(SelfAdItem.currentIndex);

		++SelfAdItem.currentIndex;
		SelfAdItem.currentIndex %= SelfAdItem.items.size();

		final TextView selfadText = placeholderView.findViewById(R.id.tvSelfAdText);
		final ImageView selfadImage = placeholderView.findViewById(R.id.ivSelfAdImage);
		selfadText.setText(getString(item.textResId));
		selfadImage.setImageResource(item.imageResId);

		placeholderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(item.urlResId)));
				startActivity(browserIntent);
			}
		});
	}

	/**
	 * Needs bindViews to have run first, since both bound views are resized and the container
	 * receives the new AdView.
	 */
	public void loadAd(final String adUnitId) {
		initializeAds();

		this.adUnitId = adUnitId;

		adView = new AdView(this);
		adView.setAdUnitId(this.adUnitId);
		adContainer.addView(adView);

		final Display display = getWindowManager().getDefaultDisplay();
		final DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// Converts the screen width from pixels to density-independent units for the adaptive
		// size; for example, 1080 px at density 2.75 gives 392.
		int adWidth = (int) (widthPixels / density);

		final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
		adView.setAdSize(adSize);

		// The placeholder and the container get the same pixel height as the banner, so switching
		// between them does not shift the rest of the layout.
		final ViewGroup.LayoutParams placeholderParams = placeholderView.getLayoutParams();
		placeholderParams.height = adSize.getHeightInPixels(this);
		placeholderView.setLayoutParams(placeholderParams);

		final ViewGroup.LayoutParams adParams = adContainer.getLayoutParams();
		adParams.height = adSize.getHeightInPixels(this);
		adContainer.setLayoutParams(adParams);

		adRequest = buildAdRequest();

		// The timer is only built here; it is first started by restartCountdown after a failed
		// load.
		createCountDownTimer();

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				showAdView();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);

				showSelfAd();
				showPlaceholder();
				// Starts a full 20-second wait, after which onFinish asks for the banner again.
				restartCountdown();
			}
		});

		adView.loadAd(adRequest);
	}

	public void pauseCountdown() {
		if (countDownTimer != null && countdownRunning) {
			countDownTimer.cancel();
			countdownRunning = false;
			countdownPaused = true;
		}
	}

	/**
	 * Acts only after pauseCountdown stopped a running timer; a new timer is built so its length
	 * reflects secondsElapsed rather than a full interval.
	 */
	public void resumeCountdown() {
		if (countDownTimer != null && countdownPaused && !countdownRunning) {
			createCountDownTimer();
			countDownTimer.start();
			countdownRunning = true;
			countdownPaused = false;
		}
	}

	// Reloads the ad once the rest of a 20-second interval (at least one second) has passed
	public final void createCountDownTimer() {
		// Example: after 7 ticks the timer runs 13 seconds, and after 20 or more ticks the
		// 1-second floor applies.
		final int timeRemaining = 20 - secondsElapsed;
		final int duration = timeRemaining < 1 ? 1 : timeRemaining;

		countDownTimer = new CountDownTimer(duration * 1000, 1000) {

			@Override
			public void onTick(final long millisUntilFinished) {
				++secondsElapsed;
			}

			@Override
			public void onFinish() {
				// Stopping first clears both flags, so a pause during the reload leaves nothing to
				// resume until the next failure restarts the timer.
				stopCountdown();
				adView.loadAd(adRequest);
			}
		};
	}

	public void showAd() {
		showAdView();
	}

	/**
	 * Does nothing before loadAd has created a timer; otherwise it resets the tick count and
	 * starts a full 20-second countdown.
	 */
	public void restartCountdown() {
		if (countDownTimer != null) {
			secondsElapsed = 0;
			createCountDownTimer();
			countDownTimer.start();
			countdownRunning = true;
			countdownPaused = false;
		}
	}

	public void stopCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countdownRunning = false;
			countdownPaused = false;
		}
	}

	public void showAdView() {
		placeholderView.setVisibility(View.GONE);
		adContainer.setVisibility(View.VISIBLE);
	}

	public void showPlaceholder() {
		placeholderView.setVisibility(View.VISIBLE);
		adContainer.setVisibility(View.GONE);
	}

	public void bindViews(final int adContainerResId, final int placeholderViewResId) {
		adContainer = findViewById(adContainerResId);
		placeholderView = findViewById(placeholderViewResId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The timer is cancelled before the view is destroyed so that onFinish cannot call loadAd
		// on a destroyed AdView; this assumes loadAd has already created adView.
		stopCountdown();
		adView.destroy();
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseCountdown();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeCountdown();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pausing again after onPause has no further effect, because pauseCountdown acts only
		// while the timer is running.
		pauseCountdown();
	}
}
