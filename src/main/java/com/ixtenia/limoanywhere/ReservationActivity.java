/*
 * Drives a step-by-step reservation wizard that shows one step fragment at a time in the main
 * content area and moves forward when the current step validates. A single ReservationData object
 * is handed to every step that showFragment creates, so all steps read and write the same booking.
 * The nested MenuController builds the ordered step list for the chosen action, marks steps done,
 * active or next for the sliding side menu, and swaps the pickup and dropoff steps when the
 * service type changes. If the launching intent carries an existing ReservationData, the route is
 * reversed to book a return trip and the stored action is reused. On the overview step, the right
 * button passes the data to ImportReservationActivity instead of advancing.
 */
package com.ixtenia.limoanywhere;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtenia.limoanywhere.entities.Airport;
import com.ixtenia.limoanywhere.entities.ReservationData;
import com.ixtenia.limoanywhere.entities.ReservationData.ServiceType;
import com.ixtenia.limoanywhere.entities.SimpleRate;
import com.ixtenia.limoanywhere.fragments.AvailableRatesFragment;
import com.ixtenia.limoanywhere.fragments.ByTheHourFragment;
import com.ixtenia.limoanywhere.fragments.DropoffAirportFragment;
import com.ixtenia.limoanywhere.fragments.DropoffPointFragment;
import com.ixtenia.limoanywhere.fragments.GuestUserPaymentDetailsFragment;
import com.ixtenia.limoanywhere.fragments.MiscAndDateFragment;
import com.ixtenia.limoanywhere.fragments.OverviewFragment;
import com.ixtenia.limoanywhere.fragments.PassengersFragment;
import com.ixtenia.limoanywhere.fragments.PickupAirportFragment;
import com.ixtenia.limoanywhere.fragments.PickupPointFragment;
import com.ixtenia.limoanywhere.fragments.ReservationFragment;
import com.ixtenia.limoanywhere.fragments.ReservationMenuFragment;
import com.ixtenia.limoanywhere.fragments.ReservationMenuFragment.MenuItem;
import com.ixtenia.limoanywhere.fragments.ReservationMenuFragment.MenuItemState;
import com.ixtenia.limoanywhere.fragments.SelectCompanyFragment;
import com.ixtenia.limoanywhere.fragments.SelectVehicleFragment;
import com.ixtenia.limoanywhere.fragments.ServiceFragment;
import com.ixtenia.limoanywhere.fragments.UserPaymentDetailsFragment;
import com.ixtenia.limoanywhere.util.PrefsUtil;
import com.ixtenia.limoanywhere.util.Util;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Title bar and menu handlers that take a View are not called anywhere in this class; their
 * signature matches the one Android uses for layout onClick handlers.
 */
public class ReservationActivity extends SlidingFragmentActivity {

	/**
	 * Int extra read only for a new booking; it picks which AppConfiguration action to use, not
	 * the action itself.
	 */
	public static final String TYPE_KEY = "TYPE_KEY";
	/**
	 * Boolean extra sent to ImportReservationActivity that carries isBookingReturnTrip.
	 */
	public static final String RETURN_TRIP_KEY = "RETURN_TRIP_KEY";

	/**
	 * Used in both directions: an incoming extra under this key marks a return trip, and the
	 * outgoing intent from the overview step carries the data under the same key.
	 */
	public static final String RESERVATION_DATA_KEY = "RESERVATION_DATA_KEY"; 
	/**
	 * Possible values of the TYPE_KEY extra, mapped in onCreate to AppConfiguration's configured
	 * actions.
	 */
	public static final int LEFT_MAIN_BUTTON_ACTION = 0;
	public static final int RIGHT_MAIN_BUTTON_ACTION = 1;

	/**
	 * Action codes compared in onCreate and in MenuController; these three are the only values for
	 * which onCreate builds a controller.
	 */
	public static final int MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION = 1;
	public static final int RATE_LOOKUP_ACTION = 2;
	public static final int RIDE_NOW_ACTION = 3;

	/**
	 * Set only for a new booking; it keeps its default of 0 on a return trip, where it is not
	 * read.
	 */
	int type;
	/**
	 * Mirrors the action stored in reservationData and selects which controller factory is used.
	 */
	int action;
	/**
	 * True only when the intent carried a ReservationData extra.
	 */
	private boolean isBookingReturnTrip;

	ReservationData reservationData;
	MenuController menuController;
	ReservationMenuFragment menuFragment;
	/**
	 * Replaced by every showFragment call; the menu listeners and the navigation buttons all
	 * forward to whatever step it currently holds.
	 */
	ReservationFragment currentFragment;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation);
		
		setUpMainMenu();

		reservationData = (ReservationData) getIntent().getSerializableExtra(RESERVATION_DATA_KEY);
		
		if(reservationData != null){
			isBookingReturnTrip = true;
			reverseDataForReturnTripBooking();
		}else{

			reservationData = new ReservationData();
			type = getIntent().getIntExtra(TYPE_KEY, LEFT_MAIN_BUTTON_ACTION);
		}

		action = -1;

		if(isBookingReturnTrip){
			// A return trip reuses the action saved with the original booking, so it follows the
			// same step flow as that booking.
			action = reservationData.getAction();
		}else{
			// Example: a TYPE_KEY of 1 is not LEFT, so the action becomes whatever
			// AppConfiguration.RIGHT_MAIN_BUTTON_ACTION is configured to.
			if(type == LEFT_MAIN_BUTTON_ACTION){
				action = AppConfiguration.LEFT_MAIN_BUTTON_ACTION;
			}else{
				action = AppConfiguration.RIGHT_MAIN_BUTTON_ACTION;
			}
		}

		reservationData.setAction(action);

		if(action == MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION){
			menuController = MenuController.reservationAKARideLaterMenuControllerInstance(this); 
		}else if(action == RATE_LOOKUP_ACTION){
			menuController = MenuController.lookupMenuControllerInstance(this); 
		}else if(action == RIDE_NOW_ACTION){
			menuController = MenuController.rideNowMenuControllerInstance(this); 
			// Ride now skips the date step, so the booking is stamped with the current moment;
			// Calendar.MONTH is zero-based, so January is stored as 0.
			Calendar date = Calendar.getInstance();
			reservationData.setSelectedMinute(date.get(Calendar.MINUTE));
			reservationData.setSelectedHour(date.get(Calendar.HOUR_OF_DAY));
			reservationData.setSelectedDay(date.get(Calendar.DAY_OF_MONTH));
			reservationData.setSelectedMonth(date.get(Calendar.MONTH));
			reservationData.setSelectedYear(date.get(Calendar.YEAR));
			// Ride now has no misc step, so defaults of one passenger and no baggage are set here.
			reservationData.setNumberOfPassengers(1);
			reservationData.setNumberOfBaggage(0);
		}

		// The first step is marked active and the controller is given to the side menu before the
		// step is shown, so the menu and the content agree from the start.
		menuController.getMenuItems().get(0).setState(MenuItemState.ACTIVE);
		menuFragment.setMenuController(menuController);
		showFragment(menuController.getMenuItems().get(0).getFragmentClass());

		// The open and close listeners call methods on currentFragment, which showFragment has
		// just set.
		setUpListeners();
	}

	@Override
	public void onBackPressed() {

		// Back never leaves directly; the user confirms, and Cancel has no listener, so it only
		// closes the dialog. Moving back one step goes through the left title bar button instead.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dissmiss_reservation);
		builder.setMessage(R.string.navigate_back_from_reservation);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		Dialog dialog = builder.create();
		dialog.show();

	}

	// Swaps pickup and dropoff so the return trip starts where the original one ended.
	private void reverseDataForReturnTripBooking(){

		// Every pickup and dropoff field is read into locals before any setter runs, so neither
		// side is overwritten before it is copied.
		if(reservationData.getServiceType() == ServiceType.POINT_TO_POINT){

			String pickupAddress = reservationData.getDropoffAddress();
			String pickupAddress2 = reservationData.getDropoffAddress2();
			String pickupCity = reservationData.getDropoffCity();
			String pickupState = reservationData.getDropoffState();
			String pickupZip = reservationData.getDropoffZip();
			String pickupCountry = reservationData.getDropoffCountry();
			
			String dropoffAddress = reservationData.getPickupAddress();
			String dropoffAddress2 = reservationData.getPickupAddress2();
			String dropoffCity = reservationData.getPickupCity();
			String dropoffCountry = reservationData.getPickupCountry();
			String dropoffState = reservationData.getPickupState();
			String dropoffZip = reservationData.getPickupZip();

			reservationData.setPickupAddress(pickupAddress);
			reservationData.setPickupAddress2(pickupAddress2);
			reservationData.setPickupCity(pickupCity);
			reservationData.setPickupState(pickupState);
			reservationData.setPickupCountry(pickupCountry);
			reservationData.setPickupZip(pickupZip);
			
			reservationData.setDropoffAddress(dropoffAddress);
			reservationData.setDropoffAddress2(dropoffAddress2);
			reservationData.setDropoffCity(dropoffCity);
			reservationData.setDropoffState(dropoffState);
			reservationData.setDropoffCountry(dropoffCountry);
			reservationData.setDropoffZip(dropoffZip);

		}else if(reservationData.getServiceType() == ServiceType.FROM_AIRPORT){

			// Coming from the airport becomes going to it. The old dropoff address becomes the
			// pickup address and the pickup airport moves to the dropoff airport slot; the dropoff
			// address fields and the pickup airport are left as they were.
			reservationData.setServiceType(ServiceType.TO_AIRPORT);
			
			String pickupAddress = reservationData.getDropoffAddress();
			String pickupAddress2 = reservationData.getDropoffAddress2();
			String pickupCity = reservationData.getDropoffCity();
			String pickupState = reservationData.getDropoffState();
			String pickupCountry = reservationData.getDropoffCountry();
			String pickupZip = reservationData.getDropoffZip();

			reservationData.setPickupAddress(pickupAddress);
			reservationData.setPickupAddress2(pickupAddress2);
			reservationData.setPickupCity(pickupCity);
			reservationData.setPickupState(pickupState);
			reservationData.setPickupCountry(pickupCountry);
			reservationData.setPickupZip(pickupZip);

			
			Airport dropOffAirport = reservationData.getPickupAirport();
			reservationData.setDropoffAirport(dropOffAirport);

		}else if(reservationData.getServiceType() == ServiceType.TO_AIRPORT){

			// The mirror case: the old pickup address becomes the dropoff address and the dropoff
			// airport becomes the pickup airport, while the pickup address fields stay unchanged.
			// Any other service type, such as BY_THE_HOUR, is not altered.
			reservationData.setServiceType(ServiceType.FROM_AIRPORT);
			
			String dropoffAddress = reservationData.getPickupAddress();
			String dropoffAddress2 = reservationData.getPickupAddress2();
			String dropoffCity = reservationData.getPickupCity();
			String dropoffState = reservationData.getPickupState();
			String dropoffCountry = reservationData.getPickupCountry();
			String dropoffZip = reservationData.getPickupZip();
			
			reservationData.setDropoffAddress(dropoffAddress);
			reservationData.setDropoffAddress2(dropoffAddress2);
			reservationData.setDropoffCity(dropoffCity);
			reservationData.setDropoffState(dropoffState);
			reservationData.setDropoffCountry(dropoffCountry);
			reservationData.setDropoffZip(dropoffZip);
			
			Airport pickupAirport = reservationData.getDropoffAirport();
			reservationData.setPickupAirport(pickupAirport);
			
		}
	}

	private void setUpListeners() {

		// Lets the visible step react as the side menu slides open or closed.
		getSlidingMenu().setOnOpenListener(new OnOpenListener() {

			@Override
			public void onOpen() {
				currentFragment.menuWillShow();
			}
		});

		getSlidingMenu().setOnCloseListener(new OnCloseListener() {

			@Override
			public void onClose() {
				currentFragment.menuWillHide();
			}
		});
	}

	public void setTitlebarTitle(int title){

		// -1 is a sentinel that clears the title; any other value is treated as a string resource
		// ID.
		if(title != -1){
			((TextView)findViewById(R.id.title_bar_title)).setText(getString(title));
		}else{

			((TextView)findViewById(R.id.title_bar_title)).setText("");
		}

	}
	
	public void setRightNavigationButtonLabel(int nextActionLabelResId) {
		
		// -1 hides the button; any other value is used as a string resource for its label, and the
		// title bar is invalidated so it redraws after the change.
		if(nextActionLabelResId != -1){
			((Button)findViewById(R.id.right_navigation_button)).setText(getString(nextActionLabelResId));
			((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.VISIBLE);
			((ViewGroup)findViewById(R.id.title_bar)).invalidate();
		}else{
			((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
		}
	}

	public void hideMenuButton(){
		findViewById(R.id.menu_navigation_button).setVisibility(View.GONE);
	}

	public void hideRightNavigationButton(){
		((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.GONE);
	}

	public void showBackButton(){
		((Button)findViewById(R.id.left_navigation_button)).setVisibility(View.VISIBLE);
	}

	public void showMenuButton(){
		findViewById(R.id.menu_navigation_button).setVisibility(View.VISIBLE);
	}

	public void showRightNavigationButton(){
		((Button)findViewById(R.id.right_navigation_button)).setVisibility(View.VISIBLE);
	}

	public void hideBackButton(){
		((Button)findViewById(R.id.left_navigation_button)).setVisibility(View.GONE);
	}

	public void setTitlebarTitle(String title){

		((TextView)findViewById(R.id.title_bar_title)).setText(title);
	}

	/**
	 * Puts ReservationMenuFragment behind the content as a left sliding menu that opens by
	 * dragging from the screen margin; showFragment places the steps in main_content separately.
	 */
	public void setUpMainMenu() {

		setBehindContentView(R.layout.view_menu_content);
		menuFragment = new ReservationMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.main_menu_content, menuFragment).commit();

		SlidingMenu sm = getSlidingMenu();
		sm.setMode(SlidingMenu.LEFT);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}

	/**
	 * Each step decides what back means for it.
	 */
	public void leftNavigationButtonClicked(View v){
		currentFragment.backButtonPressed();
	}

	public void menuNavigationButtonClicked(View v){
		toggle();
	}

	/**
	 * Leaves the wizard at once, without the confirmation that onBackPressed shows.
	 */
	public void menuHomeButtonClicked(View v){
		finish();
	}

	public void rightNavigationButtonClicked(View v){

		// Nothing happens unless the current step accepts its input.
		boolean validated = currentFragment.validate();

		if(validated){

			Class<?> currentFragmentClass = currentFragment.getClass();

			// The overview is the last step, so it starts ImportReservationActivity instead of
			// asking for a next class; this activity is not finished and stays on the back stack.
			if(currentFragmentClass.equals(OverviewFragment.class)){


				Intent intent = new Intent(this, ImportReservationActivity.class);
				intent.putExtra(RESERVATION_DATA_KEY, reservationData);
				intent.putExtra(RETURN_TRIP_KEY, isBookingReturnTrip);
				startActivity(intent);
			}else{

				// getNextClass also marks the current step done and the later steps active or
				// next, so the side menu adapter is refreshed to show those new states.
				Class<?> nextFragmentClass = menuController.getNextClass(currentFragmentClass);
				showFragment(nextFragmentClass);
				menuFragment.invalidateAdapter();
			}
		}
	}
	
	/**
	 * Sets the label directly from a String and leaves the button's visibility unchanged.
	 */
	public void setRightNavigationButtonText(String text) {
	    
	    ((Button)findViewById(R.id.right_navigation_button)).setText(text);
	}

	public void showFragment(Class<?> cls){

		try {
			// A new instance is made with the no-argument constructor each time, so a step keeps
			// nothing between visits except what is stored in reservationData.
			Fragment fragment =  (Fragment) cls.newInstance();
			((ReservationFragment)fragment).setReservationData(reservationData);
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
			currentFragment = (ReservationFragment) fragment;
			setTitlebarTitle(currentFragment.getTitle());
			setRightNavigationButtonLabel(currentFragment.getNextActionLabel());
		} catch (Exception e) {

			// If instantiation or the cast fails, the error is only printed and the previous step
			// stays current.
			e.printStackTrace();
		}
	}

	public ReservationFragment getCurrentFragment(){
		return currentFragment;
	}

	/**
	 * Only reshapes the step list through the controller; this method does not write the service
	 * type into reservationData.
	 */
	public void setServiceType(ServiceType serviceType) {

		switch (serviceType) {
		case BY_THE_HOUR:
			menuController.byTheHourServiceSelected();
			break;
		case POINT_TO_POINT:
			menuController.pointToPointServiceSelected();
			break;
		case TO_AIRPORT:
			menuController.toAirportServiceSelected();
			break;
		case FROM_AIRPORT:
			menuController.fromAirportServiceSelected();
			break;
		}
	}

	public void setSelectedSimpleRate(SimpleRate simpleRate){
		reservationData.setSimpleRate(simpleRate);
	}

	/**
	 * The clicked button's tag must be a String that equals the tag of the EditText to clear, and
	 * a matching EditText must exist under the first child of the content frame.
	 */
	public void clearTextFieldClicked(View v){

		String id = (String) v.getTag();

		ViewGroup rootView = (ViewGroup) ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);

		EditText editText = Util.getEditTextByTag(rootView, id);

		editText.setText(null);
	}

	/**
	 * Owns the ordered step list for one action and the rules for moving through it.
	 */
	public static class MenuController{

		/**
		 * The same list is returned to the side menu through getMenuItems, so replacements and
		 * state changes made here appear there after the adapter is invalidated.
		 */
		private List<MenuItem> menuItems;
		
		private ReservationActivity reservationActivity;
		private int action;

		/**
		 * Example with SELECT_COMPANY on: company 0, misc and date 1, service 2, pickup 3, dropoff
		 * 4, passengers 5, vehicle 6, payment 7 and overview 8. The pickup slot is 3, which
		 * matches 2 + 1 in the service type methods below.
		 */
		public static MenuController reservationAKARideLaterMenuControllerInstance(ReservationActivity reservationActivity){

			MenuController menuController = new MenuController(reservationActivity, MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION);
			List<MenuItem> menuItems = new ArrayList<MenuItem>();

			if(AppConfiguration.SELECT_COMPANY){
				menuItems.add(new MenuItem(reservationActivity.getString(R.string.select_company),SelectCompanyFragment.class));
			}
			
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.misc_and_date),MiscAndDateFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.service_type), ServiceFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.pick_up),PickupPointFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.drop_off),DropoffPointFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.passenger),PassengersFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.select_vehicle),SelectVehicleFragment.class));

			// The payment step depends on the login state when the list is built; logging in later
			// in the flow does not swap it.
			if(PrefsUtil.isUserLoggedIn(reservationActivity)){
			    menuItems.add(new MenuItem(reservationActivity.getString(R.string.payment_details),UserPaymentDetailsFragment.class));
			}else{
			    menuItems.add(new MenuItem(reservationActivity.getString(R.string.payment_details),GuestUserPaymentDetailsFragment.class));
			}
			
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.overview),OverviewFragment.class));
			menuController.setMenuItems(menuItems);

			return menuController;
		}

		/**
		 * Here the service type comes before the route, so pickup sits at index 1, or 2 with the
		 * company step, matching the lookup branches below.
		 */
		public static MenuController lookupMenuControllerInstance(ReservationActivity reservationActivity){

			MenuController menuController = new MenuController(reservationActivity, RATE_LOOKUP_ACTION);
			List<MenuItem> menuItems = new ArrayList<MenuItem>();

			if(AppConfiguration.SELECT_COMPANY){
				menuItems.add(new MenuItem(reservationActivity.getString(R.string.select_company),SelectCompanyFragment.class));
			}
			
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.service_type), ServiceFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.pick_up),PickupPointFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.drop_off),DropoffPointFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.available_rates),AvailableRatesFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.misc_and_date),MiscAndDateFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.passenger),PassengersFragment.class));
			if(PrefsUtil.isUserLoggedIn(reservationActivity)){
            			    menuItems.add(new MenuItem(reservationActivity.getString(R.string.payment_details),UserPaymentDetailsFragment.class));
            			}else{
            			    menuItems.add(new MenuItem(reservationActivity.getString(R.string.payment_details),GuestUserPaymentDetailsFragment.class));
            			}
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.overview),OverviewFragment.class));
			menuController.setMenuItems(menuItems);

			return menuController;
		}

		/**
		 * With no company step, pickup is always at index 1 in this flow.
		 */
		public static MenuController rideNowMenuControllerInstance(ReservationActivity reservationActivity){

			MenuController menuController = new MenuController(reservationActivity, RIDE_NOW_ACTION);
			List<MenuItem> menuItems = new ArrayList<MenuItem>();

			menuItems.add(new MenuItem(reservationActivity.getString(R.string.service_type),ServiceFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.pick_up),PickupPointFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.drop_off),DropoffPointFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.passenger),PassengersFragment.class));
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.select_vehicle),SelectVehicleFragment.class));
			if(PrefsUtil.isUserLoggedIn(reservationActivity)){
                menuItems.add(new MenuItem(reservationActivity.getString(R.string.payment_details),UserPaymentDetailsFragment.class));
            }else{
                menuItems.add(new MenuItem(reservationActivity.getString(R.string.payment_details),GuestUserPaymentDetailsFragment.class));
            }
			menuItems.add(new MenuItem(reservationActivity.getString(R.string.overview),OverviewFragment.class));
			menuController.setMenuItems(menuItems);

			return menuController;
		}

		public MenuController(ReservationActivity reservationActivity, int action) {
			this.reservationActivity = reservationActivity;
			this.action = action;
		}

		/**
		 * Scans the whole list. On a match, it marks that step done, takes the following step's
		 * class and resets every later step. The current class must not be the last item, since
		 * i+1 would then go past the end; rightNavigationButtonClicked handles the overview before
		 * calling this. If the class is not found, the result is null.
		 */
		public Class<?> getNextClass(Class<?> currentFragmentClass){


			Class<?> nextFragmentClass = null;

			for (int i = 0; i < menuItems.size(); i++) {

				MenuItem menuItem = menuItems.get(i);

				if(menuItem.getFragmentClass().equals(currentFragmentClass)){

					menuItem.setState(MenuItemState.DONE);
					nextFragmentClass = menuItems.get(i+1).getFragmentClass();
					// Steps after the current one lose any DONE state, so the user must pass
					// through them again in order.
					notDoneFromIndex(i+1);
				}
			}

			return nextFragmentClass;
		}

		public void setMenuItems(List<MenuItem> menuItems){
			this.menuItems = menuItems;
		}

		public List<MenuItem> getMenuItems(){
			return menuItems;
		}

		/**
		 * Replaces the pickup and dropoff slots with an airport pickup and an address dropoff,
		 * then resets states from the pickup slot. Example: rate lookup with SELECT_COMPANY gives
		 * index 2, so items 2 and 3 are replaced, item 2 becomes ACTIVE and items 3 onward become
		 * NEXT.
		 */
		private void fromAirportServiceSelected() {

			if (action == MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION) {

			    int pickupPointIndex = 2;
			    if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
			    
				menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupAirportFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffPointFragment.class));
				notDoneFromIndex(pickupPointIndex);

			} else if (action == RATE_LOOKUP_ACTION) {

			    int pickupPointIndex = 1;
                if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
			    
                menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupAirportFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffPointFragment.class));
				notDoneFromIndex(pickupPointIndex);
			} else if (action == RIDE_NOW_ACTION) {

			    int pickupPointIndex = 1;
			    
                menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupAirportFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffPointFragment.class));
				notDoneFromIndex(pickupPointIndex);

			}
		}

		/**
		 * Same slots as fromAirportServiceSelected, but with an address pickup and an airport
		 * dropoff.
		 */
		private void toAirportServiceSelected() {

			if (action == MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION) {

			    int pickupPointIndex = 2;
                if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
                
				menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffAirportFragment.class));

				notDoneFromIndex(pickupPointIndex);

			} else if (action == RATE_LOOKUP_ACTION) {

			    int pickupPointIndex = 1;
                if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
                
				menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffAirportFragment.class));

				notDoneFromIndex(pickupPointIndex);

			} else if (action == RIDE_NOW_ACTION) {

			    int pickupPointIndex = 1;
			    
                menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffAirportFragment.class));

				notDoneFromIndex(pickupPointIndex);

			}

		}

		/**
		 * Restores the address pickup and address dropoff pair that the factories build by
		 * default.
		 */
		private void pointToPointServiceSelected() {

			if (action == MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION) {

                int pickupPointIndex = 2;
                if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
                
				menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffPointFragment.class));

				notDoneFromIndex(pickupPointIndex);

			} else if (action == RATE_LOOKUP_ACTION) {

			    int pickupPointIndex = 1;
                if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
			    
                menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffPointFragment.class));

				notDoneFromIndex(pickupPointIndex);

			} else if (action == RIDE_NOW_ACTION) {

			    int pickupPointIndex = 1;
			    
                menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						DropoffPointFragment.class));

				notDoneFromIndex(pickupPointIndex);

			}

		}

		/**
		 * The dropoff slot holds ByTheHourFragment but keeps the drop_off label.
		 */
		private void byTheHourServiceSelected() {

			if (action == MAKE_A_RESERVATION_AKA_RIDE_LATER_ACTION) {

			    int pickupPointIndex = 2;
                if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
			    
                
				menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						ByTheHourFragment.class));
				notDoneFromIndex(pickupPointIndex);

			} else if (action == RATE_LOOKUP_ACTION) {

			    int pickupPointIndex = 1;
                if(AppConfiguration.SELECT_COMPANY ) pickupPointIndex++;
			    
				menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						ByTheHourFragment.class));
				notDoneFromIndex(pickupPointIndex);

			} else if (action == RIDE_NOW_ACTION) {

			    int pickupPointIndex = 1;
			    
				menuItems.set(pickupPointIndex, new MenuItem(reservationActivity.getString(R.string.pick_up),
						PickupPointFragment.class));
				menuItems.set(pickupPointIndex+1, new MenuItem(reservationActivity.getString(R.string.drop_off),
						ByTheHourFragment.class));
				notDoneFromIndex(pickupPointIndex);

			}
		}

		/**
		 * Only the steps from i onward change: i becomes ACTIVE and every later step becomes NEXT.
		 * Example: with 9 items and i = 3, item 3 is ACTIVE and items 4 to 8 are NEXT, while items
		 * 0 to 2 keep their states.
		 */
		private void notDoneFromIndex(int i ){

			 menuItems.get(i).setState(MenuItemState.ACTIVE);

			for (int j = i+1 ; j < menuItems.size(); j++) {

				MenuItem menuItem = menuItems.get(j);
				menuItem.setState(MenuItemState.NEXT);
			}

		}
	}
}
