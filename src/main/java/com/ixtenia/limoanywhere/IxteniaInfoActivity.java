/*
 * Presents one web page loaded from a string resource, under a title bar whose right button is
 * hidden.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Shows the page named by info_ixtenia_url. The left button only closes this screen.
 */
public class IxteniaInfoActivity extends Activity {

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_ixtenia);
		
		((Button)findViewById(R.id.left_navigation_button)).setText(R.string.info);
		((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
		
		// The URL comes from resources rather than code, so pointing the view at a different page
		// needs no code change.
		webView = (WebView)findViewById(R.id.webview);
		String url = getResources().getString(R.string.info_ixtenia_url);
		webView.loadUrl(url);
	}
	
	public void leftNavigationButtonClicked(View view) {
		finish();
	}
	
}
