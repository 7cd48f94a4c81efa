// Stand-in for the old com.google.ads SDK, which no registry serves here: no ad service, no network.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	AdListener listener;
	boolean ready = false;
	public InterstitialAd(Activity activity, String publisherId)
	{
	}
	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}
	public void loadAd(AdRequest request)
	{
		ready = true;
		listener.onReceiveAd(this);
	}
	public boolean isReady()
	{
		return ready;
	}
	public void show()
	{
		// Presents at once and never calls onDismissScreen, unlike the SDK, which reports when the
		// ad closes.
		ready = false;
		listener.onPresentScreen(this);
	}
	public void stopLoading()
	{
	}
}
