/*
 * Shows one of four web pages in a WebView under a tab bar. Each tab click maps its view id to a
 * constant, and selectedInfo marks only that tab as selected, loads the URL from string resources
 * and sets the title bar text. The About page is loaded on create. The right navigation button
 * opens IxteniaInfoActivity, and the left one closes this screen.
 */
package com.ixtenia.limoanywhere;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class InfoActivity extends Activity {

	/**
	 * Keys passed to selectedInfo. Any other value leaves every tab unselected and keeps the
	 * current page and title.
	 */
	public static final int ABOUT_INFO = 1, SERVICES_INFO = 2, FLEET_INFO = 3, CONTACT_INFO = 4;
	
	WebView webView;
	TextView titleTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_info);
		((TextView)this.findViewById(R.id.title_bar_title)).setText(R.string.about_info);
		((Button)this.findViewById(R.id.left_navigation_button)).setText(R.string.home);
		((Button)this.findViewById(R.id.right_navigation_button)).setText(R.string.app);
		webView = (WebView)this.findViewById(R.id.webview);
		titleTextView = (TextView)this.findViewById(R.id.title_bar_title);
		selectedInfo(ABOUT_INFO);
	}
	
	
	private void selectedInfo(int selectedInfo){
		// All four tabs are cleared first, so only the chosen tab stays highlighted.
		findViewById(R.id.tab_button_about).setSelected(false);
		findViewById(R.id.tab_button_services).setSelected(false);
		findViewById(R.id.tab_button_fleet).setSelected(false);
		findViewById(R.id.tab_button_contact).setSelected(false);
		String url = null, title = null;
		switch (selectedInfo) {
			case ABOUT_INFO:
				findViewById(R.id.tab_button_about).setSelected(true);
				url = this.getResources().getString(R.string.info_about_url);
				title = this.getResources().getString(R.string.about_info);
				break;
			case SERVICES_INFO:
				findViewById(R.id.tab_button_services).setSelected(true);
				url = this.getResources().getString(R.string.info_services_url);
				title = this.getResources().getString(R.string.services_info);
				break;
			case FLEET_INFO:
				findViewById(R.id.tab_button_fleet).setSelected(true);
				url = this.getResources().getString(R.string.info_fleet_url);
				title = this.getResources().getString(R.string.fleet_info);
				break;
			case CONTACT_INFO:
				findViewById(R.id.tab_button_contact).setSelected(true);
				url = this.getResources().getString(R.string.info_contact_url);
				title = this.getResources().getString(R.string.contact_info);
				break;
		}
		// url and title stay null for an unknown key, so nothing is loaded or retitled.
		if(url != null){
			webView.loadUrl(url);
		}
		if(title != null){
			titleTextView.setText(title);
		}
		
	}
	
	
	public void infoButtonClicked(View view){
		// Ids other than the four tab buttons are ignored.
		int viewId = view.getId();
		if(viewId == R.id.tab_button_about){
			selectedInfo(ABOUT_INFO);
		}else if(viewId == R.id.tab_button_services){
			selectedInfo(SERVICES_INFO);
		}else if(viewId == R.id.tab_button_fleet){
			selectedInfo(FLEET_INFO);
		}else if(viewId == R.id.tab_button_contact){
			selectedInfo(CONTACT_INFO);
		}
	}
	
	
	
	
	
	public void leftNavigationButtonClicked(View view){
		finish();
	}
	
	public void rightNavigationButtonClicked(View view){
		Intent intent = new Intent(this, IxteniaInfoActivity.class);
		// Opens the second info screen on top of this one with request code 0, so this screen
		// stays in the back stack.
		startActivityForResult(intent, 0);
	}
	
	
}
