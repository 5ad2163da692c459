/*
 * Lets the user choose a location for a reservation, either on a map or in an address form, and
 * fills six address fields from that choice. The screen has two phases: a map phase, with a search
 * box, a result list and a map whose center is turned into an address, and a data phase, where the
 * filled fields can be edited. Typing in the search box waits, then runs a background search
 * across the platform geocoder, a web geocoding service and the user's stored addresses. Moving
 * the map or picking a result calls setAddressData, and validate() moves from the map phase to the
 * data phase before any real validation runs. Subclasses supply restoring, validation and the
 * title.
 */
package com.ixtenia.limoanywhere.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.ReservationActivity;
import com.ixtenia.limoanywhere.adapters.PointFragmentAddressesAdapter;
import com.ixtenia.limoanywhere.db.DAO;
import com.ixtenia.limoanywhere.entities.Address;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.util.CustomTextWatcher;
import com.ixtenia.limoanywhere.util.PrefsUtil;
import com.ixtenia.limoanywhere.util.Util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class PointFragment extends Fragment implements ReservationFragment {
	/**
	 * Set once in onCreateView and possibly again in onResume; when false, mapView is never
	 * initialized and every map call is skipped.
	 */
	boolean isMapAvailable;
	
	ListView searchResultsList;
	EditText searchEditText;
	ImageView xForSearch;
	ViewGroup viewGroup;
	TextView addressBaloon;

	/**
	 * True while the map phase is showing; validate() uses it to decide whether a press moves to
	 * the data form or validates it.
	 */
	boolean mapPhase = true;

	private Handler handler = new Handler(); 
	/**
	 * Latest text of the search box, written on every keystroke and compared by SearchDelay to
	 * drop outdated searches.
	 */
	private String searchTerm;
	/**
	 * Stored addresses of the logged-in user, loaded from the database by the first search and
	 * then reused by later searches.
	 */
	List<Address> addressesFromDevice;
	boolean isMapHiddenBecauseOfSlidingMenuBug;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, and every later findViewById in this class searches this
		// root.
		viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_point, null);
		searchResultsList = (ListView)viewGroup.findViewById(R.id.search_results_list);
		searchEditText = (EditText)viewGroup.findViewById(R.id.search_address_edit_text);
		xForSearch = (ImageView)viewGroup.findViewById(R.id.x_for_search);
		addressBaloon = (TextView)viewGroup.findViewById(R.id.address_ballon);

		setUpListeners();
		setUpOptionalFields();

		((ReservationActivity)getActivity()).setRightNavigationButtonText(getActivity().getString(R.string.use));

		// The map is set up only when this check passes; otherwise the notice panel replaces it
		// and offers the services dialog.
		isMapAvailable = Util.checkGooglePlayServicesAvailability(getActivity());
		
		if(isMapAvailable){
			initializeMap(savedInstanceState);
			
			// Both restore hooks throw in this class, so a subclass must override them whenever
			// services are available.
			if(canRestoreFromReservationData()){
				restoreFromReservationData();
			}
			else{
				// A fresh screen centers on the last known position, and only then is the camera
				// listener attached.
				moveMapToUserLocation();
				showMapView();
				setUpMapListener();
			}
			
			// The save-location view is shown only to logged-in users with a working map; it stays
			// at its layout default otherwise.
			if(PrefsUtil.isUserLoggedIn(getActivity())){
				viewGroup.findViewById(R.id.save_location_view).setVisibility(View.VISIBLE);
			}
		}
		else{
			showNoGoogleServicesNotice();
		}
		
		return viewGroup;
	}

	/**
	 * Hides each of the address2, city and zip rows that the app configuration marks as not
	 * required; state and country rows are always kept.
	 */
	private void setUpOptionalFields() {
		if(!AppConfiguration.ADDRESS2_FIELD_REQUIRED){
			viewGroup.findViewById(R.id.optional_field_address2_viewgroup).setVisibility(View.GONE);
		}
		if(!AppConfiguration.CITY_FIELD_REQUIRED){
			viewGroup.findViewById(R.id.optional_field_city_viewgroup).setVisibility(View.GONE);
		}
		if(!AppConfiguration.ZIP_FIELD_REQUIRED){
			viewGroup.findViewById(R.id.optional_field_zip_viewgroup).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the screen from reservationData; must be overridden, as this version throws.
	 */
	protected void restoreFromReservationData() {
		throw new UnsupportedOperationException("Subclasses should implement this");
	}
	
	/**
	 * Tells onCreateView whether to restore saved data instead of centering on the user; must be
	 * overridden, as this version throws.
	 */
	protected boolean canRestoreFromReservationData() {
		throw new UnsupportedOperationException("Subclasses should implement this");
	}
	
	/**
	 * mapView.onCreate must get the saved state before getMap() is used; an initializer failure is
	 * swallowed, and the map calls below run regardless.
	 */
	private void initializeMap(Bundle savedInstanceState){
		mapView = (MapView)viewGroup.findViewById(R.id.mapview);
		mapView.onCreate(savedInstanceState);
		try {
			MapsInitializer.initialize(getActivity());
		} catch (GooglePlayServicesNotAvailableException e) {
			//ignored
		}
		mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
		mapView.getMap().setMyLocationEnabled(true);
	}

	private void setUpListeners(){
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is shown only while the box has text.
				searchTerm = s.toString();
				if(searchTerm == null || searchTerm.length()==0){
					xForSearch.setVisibility(View.GONE);
				}
				else{
					xForSearch.setVisibility(View.VISIBLE);
				}

				// Cancelling the running search keeps its onPostExecute from replacing the panels
				// with stale results.
				if(searchLoader != null) searchLoader.cancel(true);

				if(s.length() == 0){
					// Empty text drops both result lists by giving the adapter two null lists,
					// without changing which panel is visible.
					setSearchResults(null, null);
				}
				else{
					showSearchLoading();
					// Each keystroke schedules its own search after 560 + 100 = 660 ms;
					// SearchDelay then skips every one but the last, so typing "abc" quickly sends
					// only "abc".
					handler.postDelayed(new SearchDelay(searchTerm), 560 + 100);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		//clear the search field
		xForSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchEditText.setText(null);
				xForSearch.setVisibility(View.GONE);
			}
		});

		viewGroup.findViewById(R.id.dummy_search_address_edit_text).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchToMapPhase();
			}
		});
		viewGroup.findViewById(R.id.dummy_search_address_edit_text).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switchToMapPhase();
				// Returning true consumes the touch, so the switch happens as soon as the field is
				// touched.
				return true;
			}
		});

		viewGroup.findViewById(R.id.no_google_services_notice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks again for the current status so the dialog matches the error at the moment
				// of the click; the request code -1 and null listener mean no result is handled.
				int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, getActivity(), -1, null);
				// There is no dialog for an error that the user cannot resolve.
				if (dialog != null) dialog.show();
			}
		});

		//edittexts' listeners

		EditText dataPieceAddress = (EditText) viewGroup.findViewById(R.id.data_piece_address);
		// Each of the six fields gets its own watcher, which also serves as its focus listener.
		CustomTextWatcher ctw1 = new CustomTextWatcher(dataPieceAddress, getActivity());
		dataPieceAddress.addTextChangedListener(ctw1); 
		dataPieceAddress.setOnFocusChangeListener(ctw1);

		EditText dataPieceAddress2 = (EditText) viewGroup.findViewById(R.id.data_piece_address2);
		CustomTextWatcher ctw2 = new CustomTextWatcher(dataPieceAddress2, getActivity());
		dataPieceAddress2.addTextChangedListener(ctw2); 
		dataPieceAddress2.setOnFocusChangeListener(ctw2);

		EditText dataPieceCity = (EditText) viewGroup.findViewById(R.id.data_piece_city);
		CustomTextWatcher ctw3 = new CustomTextWatcher(dataPieceCity, getActivity());
		dataPieceCity.addTextChangedListener(ctw3); 
		dataPieceCity.setOnFocusChangeListener(ctw3);

		EditText dataPieceState = (EditText) viewGroup.findViewById(R.id.data_piece_state);
		CustomTextWatcher ctw4 = new CustomTextWatcher(dataPieceState, getActivity());
		dataPieceState.addTextChangedListener(ctw4); 
		dataPieceState.setOnFocusChangeListener(ctw4);

		EditText dataPieceZip = (EditText) viewGroup.findViewById(R.id.data_piece_zip);
		CustomTextWatcher ctw5 = new CustomTextWatcher(dataPieceZip, getActivity());
		dataPieceZip.addTextChangedListener(ctw5); 
		dataPieceZip.setOnFocusChangeListener(ctw5);

		EditText dataPieceCountry = (EditText) viewGroup.findViewById(R.id.data_piece_country);
		CustomTextWatcher ctw6 = new CustomTextWatcher(dataPieceCountry, getActivity());
		dataPieceCountry.addTextChangedListener(ctw6); 
		dataPieceCountry.setOnFocusChangeListener(ctw6);
	}

	/**
	 * Hides the clear image of each of the six fields, found through the field's tag;
	 * setAddressData calls this after filling the fields by code.
	 */
	protected void clearAllEditTextXs() {
		EditText dataPieceAddress = (EditText) viewGroup.findViewById(R.id.data_piece_address);
		ImageView xImageView = Util.getImageViewByTag(viewGroup, (String)dataPieceAddress.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		
		EditText dataPieceAddress2 = (EditText) viewGroup.findViewById(R.id.data_piece_address2);
		xImageView = Util.getImageViewByTag(viewGroup, (String)dataPieceAddress2.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		
		EditText dataPieceCity = (EditText) viewGroup.findViewById(R.id.data_piece_city);
		xImageView = Util.getImageViewByTag(viewGroup, (String)dataPieceCity.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		
		EditText dataPieceState = (EditText) viewGroup.findViewById(R.id.data_piece_state);
		xImageView = Util.getImageViewByTag(viewGroup, (String)dataPieceState.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		
		EditText dataPieceZip = (EditText) viewGroup.findViewById(R.id.data_piece_zip);
		xImageView = Util.getImageViewByTag(viewGroup, (String)dataPieceZip.getTag());
		xImageView.setVisibility(View.INVISIBLE);
		
		EditText dataPieceCountry = (EditText) viewGroup.findViewById(R.id.data_piece_country);
		xImageView = Util.getImageViewByTag(viewGroup, (String)dataPieceCountry.getTag());
		xImageView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each camera change starts one reverse-geocode of the new center; setting the listener again
	 * replaces the old one rather than adding a second.
	 */
	private void setUpMapListener(){
		mapView.getMap().setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			public void onCameraChange(CameraPosition position) {
				new GeocoderLoader(position.target.latitude, position.target.longitude).execute();
			}
		});
	}

	/**
	 * Null when services were never available, which the lifecycle methods check before forwarding
	 * calls.
	 */
	protected MapView mapView;

	/**
	 * The four show methods below switch between map, loading spinner, result list and services
	 * notice, making exactly one of the four visible.
	 */
	private void showMapView(){
		viewGroup.findViewById(R.id.map_layout).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.search_loading).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.search_results_list).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.no_google_services_notice).setVisibility(View.GONE);
	}

	private void showResultsList(){
		viewGroup.findViewById(R.id.map_layout).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.search_loading).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.search_results_list).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.no_google_services_notice).setVisibility(View.GONE);
	}

	private void showSearchLoading(){
		viewGroup.findViewById(R.id.map_layout).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.search_loading).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.search_results_list).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.no_google_services_notice).setVisibility(View.GONE);
	}

	private void showNoGoogleServicesNotice(){
		viewGroup.findViewById(R.id.map_layout).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.search_loading).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.search_results_list).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.no_google_services_notice).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Uses the best provider even if disabled, since getBestProvider is called with enabledOnly
	 * false; its last fix may be null.
	 */
	private void moveMapToUserLocation(){
		LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));

		if(location != null){
			// Zoom 12.8 is also used in navigateToAddress, so both moves frame the map alike.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(
					new LatLng(location.getLatitude(), 
							location.getLongitude())).zoom(12.8f).build();

			CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
			mapView.getMap().moveCamera(camUpdate);

			// Moving the camera with the listener not yet attached does not geocode, so the
			// address is fetched here directly.
			new GeocoderLoader(location.getLatitude(), location.getLongitude()).execute();
		}
		else{
			//no known location: geocode the current camera position so there is still an address to show
			new GeocoderLoader(mapView.getMap().getCameraPosition().target.latitude, mapView.getMap().getCameraPosition().target.longitude).execute();
		}
	}

	/**
	 * One adapter serves both as the list's data and its click handler; it calls back into
	 * userSelectedDeviceAddress or userSelectedGeocoderAddress.
	 */
	private void setSearchResults(List<android.location.Address> addressesFromGeocoder, List<Address> addressesFromDevice){
		PointFragmentAddressesAdapter adapter = new PointFragmentAddressesAdapter(this, addressesFromDevice, addressesFromGeocoder);
		((ListView)viewGroup.findViewById(R.id.search_results_list)).setAdapter(adapter);
		((ListView)viewGroup.findViewById(R.id.search_results_list)).setOnItemClickListener(adapter);
	}

	/**
	 * Only moves the camera; the address shown afterwards comes from the camera listener geocoding
	 * the new center.
	 */
	private void navigateToAddress(android.location.Address selectedAddress){
		CameraPosition cameraPosition = new CameraPosition.Builder().target(
				new LatLng(selectedAddress.getLatitude(), 
						selectedAddress.getLongitude())).zoom(12.8f).build();

		CameraUpdate camUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
		mapView.getMap().moveCamera(camUpdate);
	}

	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);	
	}

	private SearchLoader searchLoader;

	/**
	 * Holds the search term as it was when the delay was posted.
	 */
	private class SearchDelay implements Runnable{
		private String searchTermAtStartingTime;

		public SearchDelay(String searchTermAtStartingTime) {
			this.searchTermAtStartingTime = searchTermAtStartingTime;
		}

		@Override
		public void run() {
			// Compares references, not contents: it passes only when no later keystroke has
			// replaced searchTerm with another string object since this delay was posted.
			if(searchTermAtStartingTime == searchTerm){
				searchLoader = new SearchLoader(searchTerm);

				// From API 11 plain execute() runs tasks one at a time, so the thread pool keeps a
				// search from waiting behind reverse-geocode tasks; on older levels execute() is
				// already parallel.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
					searchLoader.execute();
				else
					searchLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							(Void[])null);
			}
		}
	}

	//queries the device's geocoder (falling back to the geocoding web service) and filters the user's saved addresses
	private class SearchLoader extends AsyncTask<Void, Void, Void>{
		/**
		 * Shadows the fragment's searchTerm so later typing cannot change the term this task
		 * filters with.
		 */
		String searchTerm=null;
		List<android.location.Address> addressesFromGeocoder;
		List<Address> filteredAddressesFromDevice;

		public SearchLoader(String searchTerm){
			this.searchTerm = searchTerm;
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected Void doInBackground(Void... params) {
			boolean geocoderFailed = false;

			try{
				Geocoder geocoder = new Geocoder(getActivity());
				// Asks for at most five matches.
				addressesFromGeocoder = geocoder.getFromLocationName(searchTerm, 5);
			}
			catch(IOException e){
				e.printStackTrace();
				geocoderFailed = true;
			} 

			// The web service is tried when the geocoder threw, returned null or returned nothing;
			// it may itself return null.
			if(geocoderFailed || addressesFromGeocoder==null || addressesFromGeocoder.size()==0){
				addressesFromGeocoder = getAddressesFromWs(searchTerm);
			}

			// Logged-out users get an empty stored list on every search, so only geocoder results
			// appear.
			if(PrefsUtil.isUserLoggedIn(getActivity())){
				if(addressesFromDevice == null){
					long accountid = PrefsUtil.getCurrentUserAccountId(getActivity());
					addressesFromDevice = DAO.loadAllAddressesForUser(getActivity(), accountid);
				}
			}
			else{
				addressesFromDevice = new ArrayList<Address>();
			}

			filteredAddressesFromDevice = new ArrayList<Address>();

			// A stored address matches when any of its six fields contains the term, ignoring
			// case; for example "main" matches address1 "12 Main St" or a city "Mainz".
			for(Address address : addressesFromDevice){
				boolean match = false;

				if(address.getAddress1() != null && address.getAddress1().toLowerCase().contains(searchTerm.toLowerCase())){
					match = true;
				}
				if(address.getAddress2() != null && address.getAddress2().toLowerCase().contains(searchTerm.toLowerCase())){
					match = true;
				}
				if(address.getCity() != null && address.getCity().toLowerCase().contains(searchTerm.toLowerCase())){
					match = true;
				}
				if(address.getState() != null && address.getState().toLowerCase().contains(searchTerm.toLowerCase())){
					match = true;
				}
				if(address.getZip() != null && address.getZip().toLowerCase().contains(searchTerm.toLowerCase())){
					match = true;
				}
				if(address.getCountry() != null && address.getCountry().toLowerCase().contains(searchTerm.toLowerCase())){
					match = true;
				}

				if(match){
					filteredAddressesFromDevice.add(address);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread; a null geocoder list from a failed web request is passed on
			// to the adapter as is.
			setSearchResults(addressesFromGeocoder, filteredAddressesFromDevice);
			showResultsList();
		}

		/**
		 * Makes a blocking request, which is allowed here only because it runs inside
		 * doInBackground; any failure is printed and gives null.
		 */
		private List<android.location.Address> getAddressesFromWs(String searchTerm) {
			List<android.location.Address> addressesToReturn = null;
			
			try{
				AQuery aq = new AQuery(getActivity());
				
				// The term is URL-encoded with the platform default charset so spaces and symbols
				// survive in the query.
				String url = String.format("http://maps.googleapis.com/maps/api/geocode/json?address=%1$s&sensor=true", URLEncoder.encode(searchTerm));
				AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
				cb.url(url).type(JSONObject.class);
				aq.sync(cb);

				JSONObject json = cb.getResult();				
				addressesToReturn = Util.addressesFromJson(json);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			return addressesToReturn;
		}
	}

	//looks up the address for a coordinate: first with the android geocoder, then, if that fails, with google's geocoding webservice
	private class GeocoderLoader extends AsyncTask<Void, Void, List<android.location.Address>>{
		/**
		 * Coordinates of the point to reverse-geocode, fixed at construction.
		 */
		double latitude, longitude;

		public GeocoderLoader(double latitude, double longitude){
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		protected List<android.location.Address> doInBackground(Void... params) {
			List<android.location.Address> addressesFromGeocoder=null;

			try{
				Geocoder geocoder = new Geocoder(getActivity());
				// Asks for at most five addresses near the point; only the first is used in
				// onPostExecute.
				addressesFromGeocoder = geocoder.getFromLocation(latitude, longitude,5);

				if(addressesFromGeocoder == null || addressesFromGeocoder.size()==0){
					addressesFromGeocoder = getAddressesForLocationFromWs();
				}
			}
			catch(Exception e){ //any geocoder failure falls back to the webservice
				e.printStackTrace();
				addressesFromGeocoder = getAddressesForLocationFromWs();
			}

			return addressesFromGeocoder;
		}

		@Override
		protected void onPostExecute(List<android.location.Address> result) {
			// An empty or null result leaves the address fields as they were and only shows a
			// notice in the balloon.
			if(result != null && result.size()!=0){
				android.location.Address address = result.get(0);
				String addressString = Util.getAddressString(address);

				addressBaloon.setText(addressString);

				// The geocoder has no second address line here, so address2 is cleared.
				setAddressData(address.getAddressLine(0), null, address.getLocality(), address.getAdminArea(), address.getPostalCode(), address.getCountryName());
			}
			else{
				addressBaloon.setText(R.string.no_address_for_this_point);
			}
		}

		private List<android.location.Address> getAddressesForLocationFromWs() {
			List<android.location.Address> addressesToReturn = null;
			try{
				AQuery aq = new AQuery(getActivity());
				
				// Coordinates are joined as "lat,lng" with Java's default double formatting, for
				// example "40.7,-74.0".
				String latLong = latitude + "," + longitude;
				String url = String.format("http://maps.googleapis.com/maps/api/geocode/json?latlng=%1$s&sensor=true", latLong);
				AjaxCallback<JSONObject> cb = new AjaxCallback<JSONObject>();
				cb.url(url).type(JSONObject.class);
				aq.sync(cb);
				
				JSONObject json = cb.getResult();
				
				addressesToReturn = Util.addressesFromJson(json);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			return addressesToReturn;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// A cancelled lookup shows a notice instead of leaving the previous address in the
			// balloon.
			addressBaloon.setText(R.string.geocoding_data_not_avaialble);
		}
	}


	@Override
	public void onDestroyView() {
		// mapView stays null when the device had no services, so each lifecycle forward checks it
		// first.
		if(mapView!=null) //in case of the device having no google services this will be null
			mapView.onDestroy();
		
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		if(mapView!=null)
			mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Sets up the map only when services are available now but were not at creation; restored
		// data is not applied on this path.
		if(Util.checkGooglePlayServicesAvailability(getActivity()) && !isMapAvailable){
			isMapAvailable = true;
			initializeMap(null);
			moveMapToUserLocation();
			showMapView();
			setUpMapListener();
		}
		
		// mapView.onResume runs after any late setup, so a just-created map also receives it.
		if(mapView!=null)
			mapView.onResume();
		super.onResume();
	}

	/**
	 * Base check for the data form; accepts any input until overridden.
	 */
	protected boolean validateData(){//do nothing, should be implemented by subclasses
		return true;
	}

	/**
	 * Shows the editable fields and relabels the right button to "next".
	 */
	protected void switchToDataPhase(){
		mapPhase = false;
		viewGroup.findViewById(R.id.map_phase).setVisibility(View.GONE);
		viewGroup.findViewById(R.id.data_phase).setVisibility(View.VISIBLE);

		((ReservationActivity)getActivity()).setRightNavigationButtonText(getActivity().getString(R.string.next));
	}

	private void switchToMapPhase(){
		mapPhase = true;
		viewGroup.findViewById(R.id.map_phase).setVisibility(View.VISIBLE);
		viewGroup.findViewById(R.id.data_phase).setVisibility(View.GONE);

		((ReservationActivity)getActivity()).setRightNavigationButtonText(getActivity().getString(R.string.use));
		
		// The camera listener is set again on each return to the map.
		if(isMapAvailable){
			showMapView();
			setUpMapListener();
		}
		else{
			showNoGoogleServicesNotice();
		}
	}

	/**
	 * Null arguments are passed straight to setText; the clear images are hidden last, after all
	 * six fields are set.
	 */
	protected void setAddressData(String address, String address2, String city, String state, String zip, String country){
		((EditText)viewGroup.findViewById(R.id.data_piece_address)).setText(address);
		((EditText)viewGroup.findViewById(R.id.data_piece_address2)).setText(address2);
		((EditText)viewGroup.findViewById(R.id.data_piece_city)).setText(city);
		((EditText)viewGroup.findViewById(R.id.data_piece_state)).setText(state);
		((EditText)viewGroup.findViewById(R.id.data_piece_zip)).setText(zip);
		((EditText)viewGroup.findViewById(R.id.data_piece_country)).setText(country);
		
		clearAllEditTextXs();
	}

	/**
	 * A stored address goes straight to the data phase, since it has no coordinates to show on the
	 * map.
	 */
	public void userSelectedDeviceAddress(Address selectedAddress) {
		setAddressData(selectedAddress.getAddress1(), selectedAddress.getAddress2(), selectedAddress.getCity(), selectedAddress.getState(), selectedAddress.getZip(), selectedAddress.getCountry());
		hideKeyboard();
		switchToDataPhase();
	}

	/**
	 * Fills the fields at once; with a map the user stays in the map phase and the camera move
	 * then reverse-geocodes the chosen point, refilling the fields.
	 */
	public void userSelectedGeocoderAddress(android.location.Address address) {
		String addressString = Util.getAddressString(address);			
		addressBaloon.setText(addressString);

		setAddressData(address.getAddressLine(0), null, address.getLocality(), address.getAdminArea(), address.getPostalCode(), address.getCountryName());
		
		hideKeyboard();
		
		if(isMapAvailable){
			showMapView();
			navigateToAddress(address);			
		}
		else{
			switchToDataPhase();
		}
	}

	@Override
	public int getTitle() {//do nothing, should be implemented by subclasses
		return -1;
	}

	@Override
	public boolean validate() {
		boolean validationResult;
		
		// In the map phase a call never passes: it returns false and opens the data form, so only
		// a later call runs validateData.
		if(mapPhase){
			validationResult = false;
			switchToDataPhase();
		}
		else{
			validationResult = validateData();
		}
		
		return validationResult;
	}

	@Override
	public int getNextActionLabel() {
		return R.string.next;
	}

	/**
	 * Set by the host before restore hooks read it; this class only stores it.
	 */
	ReservationData reservationData;
	
	@Override
	public void setReservationData(ReservationData reservationData){
		this.reservationData = reservationData;
	}

	@Override
	public void backButtonPressed() {
	}

	/**
	 * The map is hidden while the menu shows and made visible again when it hides; with no map
	 * both calls do nothing.
	 */
	@Override
	public void menuWillHide() {
		if(isMapAvailable){
			mapView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void menuWillShow() {
		if(isMapAvailable){
			mapView.setVisibility(View.GONE);
		}
	}
}
