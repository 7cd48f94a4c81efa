// Stand-in for the old com.google.ads SDK, which no registry serves here: no ad service, no network.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	AdListener listener;
	public AdView(Activity activity, AdSize size, String publisherId)
	{
		super(activity);
	}
	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}
	public void loadAd(AdRequest request)
	{
		// Reports success at once, in the calling thread, with no network; the SDK loads
		// asynchronously and can report failure.
		listener.onReceiveAd(this);
	}
	public void stopLoading()
	{
	}
	public void destroy()
	{
	}
}
