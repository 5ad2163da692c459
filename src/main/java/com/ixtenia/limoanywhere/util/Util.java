/*
 * Static, stateless helpers for the booking screens. They check email syntax and Google Play
 * services availability, and turn Android Address objects and pickup date strings into display
 * text. They build from/to labels from a ride's routing items, search view trees by tag or type,
 * and guess a card brand and run a Luhn check on a card number. They also parse a geocoding JSON
 * response into Address objects whose first address line is later read back by getAddressString.
 */
package com.ixtenia.limoanywhere.util;

import android.content.Context;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixtenia.limoanywhere.R;
import com.ixtenia.limoanywhere.entities.Airline;
import com.ixtenia.limoanywhere.entities.Ride;
import com.ixtenia.limoanywhere.entities.RoutingItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.validator.routines.EmailValidator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    public static boolean validateEmail(String email) {
        // getInstance returns a shared default validator, so nothing is built per call, and
        // isValid returns false for a null string.
        EmailValidator emailValidator = EmailValidator.getInstance();
        return emailValidator.isValid(email);
    }

    /**
     * Get full address as string
     *
     * @param address {@link android.location.Address}
     * @return full address as string
     */
    public static String getAddressString(Address address) {
        // Starting from an empty string means any exception, such as a null address, yields ""
        // instead of propagating to the caller.
        String finalString = "";
        try {

            StringBuilder finalAddress = new StringBuilder();
            String street = address.getAddressLine(0);
            String city = address.getLocality();
            String state = address.getAdminArea();
            String zip = address.getPostalCode();
            String country = address.getCountryName();

            // Each part is added only when it is non-null and non-empty, in the order street, zip,
            // city, state, country. For example, "1 Main St", "12345", "Springfield", "IL", "USA"
            // gives "1 Main St, 12345 Springfield, IL, USA, " before trimming.
            if ((street != null) && !(street.length() == 0)) {
                finalAddress.append(street);
                finalAddress.append(", ");
            }

            // The zip is followed by a space, not a comma, so it runs into the city. If the zip is
            // the last non-empty part, the result ends in one space and the trim below does not
            // apply.
            if ((zip != null) && !(zip.length() == 0)) {
                finalAddress.append(zip);
                finalAddress.append(" ");
            }

            if ((city != null) && !(city.length() == 0)) {
                finalAddress.append(city);
                finalAddress.append(", ");
            }
            if ((state != null) && !(state.length() == 0)) {
                finalAddress.append(state);
                finalAddress.append(", ");
            }

            if ((country != null) && !(country.length() == 0)) {
                finalAddress.append(country);
                finalAddress.append(", ");
            }

            if (finalAddress.toString().endsWith(", ")) {
                // The second deleteCharAt reads the length after the first deletion, so together
                // they remove the trailing space and then the comma.
                finalAddress.deleteCharAt(finalAddress.length() - 1).deleteCharAt(finalAddress.length() - 1);
            }

            finalString = finalAddress.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalString;
    }

    public static boolean checkGooglePlayServicesAvailability(Context context) {
        int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, such as missing or outdated services, gives false.
        return available == ConnectionResult.SUCCESS;
    }

    public static String[] getStringArray(List<Airline> airlines) {
        // Every path overwrites this null, so the method never returns null. A null or empty list
        // gives a zero-length array.
        String[] airlineList = null;
        if (airlines != null && airlines.size() != 0) {
            airlineList = new String[airlines.size()];
            for (int i = 0; i < airlines.size(); i++) {
                // Entries keep list order, so an index chosen in the array maps back to the same
                // index in airlines.
                airlineList[i] = airlines.get(i).toString();
            }
        } else {
            airlineList = new String[0];
        }
        return airlineList;
    }

    /**
     * Customize date to readable format month day
     * Examples: July 29
     *
     * @param pickupDate pickup date string in yyyy-MM-ddT... format
     * @param context    context
     * @return date in month day format
     */
    public static String customizeDate(String pickupDate, Context context) {
        // Any input that fails a format check or throws comes back as "". No exception ever
        // reaches the caller.
        String changedDate = "";
        try {
            if (pickupDate != null && pickupDate.contains("T")) {
                // Only the part before the first "T" is used. For "2014-07-29T10:00:00" that is
                // "2014-07-29", which passes the length and dash-position checks.
                String date = pickupDate.split("T")[0];
                if (date.length() == 10) {
                    if (date.charAt(4) == '-' && date.charAt(7) == '-') {
                        String month = date.split("-")[1];
                        String day = date.split("-")[2];
                        if (day.length() == 2 && month.length() == 2) {
                            // In the example, month "07" parses to 7 and selects index 6 of the
                            // months array, giving that entry plus " 29". The day keeps its
                            // leading zero, so the 5th shows as "05".
                            int monthInt = Integer.parseInt(month);
                            String[] customMonths = context.getResources().getStringArray(R.array.months);
                            // A month of "00" or "13" indexes outside the array, and a non-digit
                            // month fails parseInt. Both land in the catch and give "".
                            String customMonth = customMonths[monthInt - 1];
                            changedDate = customMonth + " " + day;
                        } else {
                            changedDate = "";
                        }
                    } else {
                        changedDate = "";
                    }
                } else {
                    changedDate = "";
                }
            } else {
                changedDate = "";
            }
        } catch (Exception e) {
            changedDate = "";
        }
        return changedDate;
    }

    /**
     * Get to address
     *
     * @param ride
     * @return TO part of the from - to string
     */
    public static String getToPart(Ride ride) {
        // Returns "" for a null ride, a null or empty routing list, no "DO" item, or a location
        // type other than ADDR or AIR.
        String toPart = "";
        if (ride != null && ride.getRoutingItems() != null && ride.getRoutingItems().size() != 0) {
            RoutingItem doItem = null;
            for (RoutingItem routingItem : ride.getRoutingItems()) {
                // Only the first "DO" item counts. Every item checked before it needs a non-null
                // type, since equals is called on getRiType().
                if (routingItem.getRiType().equals("DO")) {
                    doItem = routingItem;
                    break;
                }
            }
            if (doItem != null) {
                if (doItem.getLocationType() != null && doItem.getLocationType().equals("ADDR")) {
                    toPart = doItem.getRiAddr1();
                } else {
                    if (doItem.getLocationType() != null && doItem.getLocationType().equals("AIR")) {
                        // For an airport stop the label is built from riMisc1 with an "(AIR) "
                        // prefix, not from the address field.
                        toPart = "(AIR) " + doItem.getRiMisc1();
                    } else {
                        toPart = "";
                    }
                }
            } else {
                toPart = "";
            }
        }
        return toPart;
    }

    /**
     * Get from address
     *
     * @param ride
     * @return FROM part of the from - to string
     */
    public static String getFromPart(Ride ride) {
        // Mirrors getToPart but selects the first "PU" item, so the two together give the from and
        // to halves of a route label with the same ADDR and AIR rules.
        String fromPart = "";
        if (ride != null && ride.getRoutingItems() != null && ride.getRoutingItems().size() != 0) {
            RoutingItem puItem = null;
            for (RoutingItem routingItem : ride.getRoutingItems()) {
                if (routingItem.getRiType().equals("PU")) {
                    puItem = routingItem;
                    break;
                }
            }
            if (puItem != null) {
                if (puItem.getLocationType() != null && puItem.getLocationType().equals("ADDR")) {
                    fromPart = puItem.getRiAddr1();
                } else {
                    if (puItem.getLocationType() != null && puItem.getLocationType().equals("AIR")) {
                        fromPart = "(AIR) " + puItem.getRiMisc1();
                    } else {
                        fromPart = "";
                    }
                }
            } else {
                fromPart = "";
            }
        }
        return fromPart;
    }

    /**
     * Get views by tag
     *
     * @param root
     * @param tag
     * @return list of views which has passed tag
     */
    public static ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
        // The search is depth-first in child order. A group's matching descendants are added
        // before the group itself, and root is never tested.
        ArrayList<View> allViews = new ArrayList<View>();
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);

            if (child instanceof ViewGroup) {
                allViews.addAll(getViewsByTag((ViewGroup) child, tag));
            }
            final Object tagObj = child.getTag();
            // equals is called on the view's tag, so only a tag equal to this String matches. A
            // view with no tag is skipped.
            if (tagObj != null && tagObj.equals(tag)) {
                allViews.add(child);
            }
        }
        return allViews;
    }

    /**
     * Get all edit text from root view 
     * @param root root view
     * @return list of edit texts
     */
    public static ArrayList<EditText> getAllEditTexts(ViewGroup root) {
        // Like getViewsByTag, this recurses through every nested group and leaves out root itself.
        // The result is in depth-first child order.
        ArrayList<EditText> allEditTextViews = new ArrayList<EditText>();
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);

            if (child instanceof ViewGroup) {
                allEditTextViews.addAll(getAllEditTexts((ViewGroup) child));
            }
            if (child instanceof EditText) {
                allEditTextViews.add((EditText) child);
            }
        }
        return allEditTextViews;
    }

    /**
     * Get Image view by tag
     *
     * @param root view
     * @param tag  tag
     * @return image view if exists, otherwise null
     */
    public static ImageView getImageViewByTag(ViewGroup root, String tag) {
        ImageView imageView = null;
        // The whole tagged list is built first, then the first ImageView in depth-first order is
        // taken. It returns null when none carries the tag.
        ArrayList<View> views = getViewsByTag(root, tag);
        for (View view : views) {
            if (view instanceof ImageView) {
                imageView = (ImageView) view;
                break;
            }
        }
        return imageView;
    }

    /**
     * Same lookup as getImageViewByTag, but returns the first EditText carrying the tag, or null
     * if there is none.
     */
    public static EditText getEditTextByTag(ViewGroup root, String tag) {
        EditText editText = null;
        ArrayList<View> views = getViewsByTag(root, tag);
        for (View view : views) {
            if (view instanceof EditText) {
                editText = (EditText) view;
                break;
            }
        }
        return editText;
    }

    /**
     * Expects digits only, since separators change the length. Null input, an unlisted length or
     * an unknown prefix gives null, because the null-input exception is caught.
     */
    public static String cardTypeBasedOnNumber(String cardNumberString) {
        String cardType = null;
        try {
            if (cardNumberString.length() == 15) { //American Express
                String prefix = cardNumberString.substring(0, 2);
                if (prefix.equals("34") || prefix.equals("37")) {
                    cardType = "American Express";
                }
            } else if (cardNumberString.length() == 13) { //Visa
                String prefix = cardNumberString.substring(0, 1);
                if (prefix.equals("4")) {
                    cardType = "Visa";
                }
            } else if (cardNumberString.length() == 16) { //Discover, Visa, Master Card
                // The three 16-digit checks are not chained with else, so a later match would
                // overwrite an earlier one. The prefixes 6011, 4 and 51 to 55 cannot overlap, so
                // at most one matches.
                if (cardNumberString.subSequence(0, 4).equals("6011")) {
                    cardType = "Discover";
                }
                String prefix = cardNumberString.substring(0, 1);
                if (prefix.equals("4")) {
                    cardType = "Visa";
                }
                String prefix2 = cardNumberString.substring(0, 2);
                // For "5500000000000004", prefix2 is 55 and the type is "Master Card". A non-digit
                // in the first two characters throws and yields null through the catch.
                if (Integer.parseInt(prefix2) >= 51 && Integer.parseInt(prefix2) <= 55) {
                    cardType = "Master Card";
                }
            }
        } catch (Exception e) {
            cardType = null;
        }
        return cardType;
    }

    public static boolean isCreditCardValid(String creditCardNumber) {
        boolean valid = false;
        //remove all non-digit characters
        String creditCardNrOnlyDigits = removeAllNonDigitCharacters(creditCardNumber);
        // A null input, or one with no digits, reaches this else.
        if (creditCardNrOnlyDigits != null && creditCardNrOnlyDigits.length() > 0) {
            // Example: "4111 1111 1111 1111" becomes 16 digits. Those at even indexes are doubled
            // (4 to 8, seven 1s to 2s, giving 22), the odd-index 1s add 8, and the total is 30, so
            // the number is valid.
            int sum = 0;
            // Every second digit, counted from the right with the check digit first, is doubled and
            // then reduced to its digit sum, e.g. 7 becomes 14, which adds 5.
            for (int i = 0; i < creditCardNrOnlyDigits.length(); i++) {
                int creditCardNumberDigit = Integer.parseInt(String.valueOf(creditCardNrOnlyDigits.charAt(i)));
                //double the value of every second digit
                if ((creditCardNrOnlyDigits.length() - i) % 2 == 0) {
                    creditCardNumberDigit = creditCardNumberDigit * 2;
                }
                sum = sum + sumOfDigitsOfANumber(creditCardNumberDigit);
            }
            // The number counts as valid only when this total is a multiple of 10 (the Luhn check).
            if (sum % 10 == 0) {
                valid = true;
            } else {
                valid = false;
            }
        } else {
            valid = false;
        }
        return valid;
    }


    /**
     * Callers pass only 0 to 18 here, a digit or a doubled digit. The result is the number itself
     * below 10, else 1 plus its last digit, so 14 gives 5.
     */
    private static int sumOfDigitsOfANumber(int number) {
        int sum = 0;
        String numberInString = String.valueOf(number);
        for (int i = 0; i < numberInString.length(); i++) {
            int result = Integer.parseInt(String.valueOf(numberInString.charAt(i)));
            sum = sum + result;
        }
        return sum;
    }

    /**
     * Only leaves digits in the given string, removing unneeded characters, such as hyphens or spaces.
     *
     * @param from - the string is to be "cleaned".
     * @return a string containing only digits.
     */
    private static String removeAllNonDigitCharacters(String from) {
        // Null input returns null, and a string with no digits returns "". isCreditCardValid
        // treats both as invalid.
        if (from != null) {
            StringBuilder newString = new StringBuilder();
            for (int i = 0; i < from.length(); i++) {
                if (Character.isDigit(from.charAt(i))) {
                    newString.append(from.charAt(i));
                }
            }
            return newString.toString();
        }
        return null;
    }

    /**
     * Convert JsonObject to Address
     * @param gResponse
     * @return address result list
     */
    public static List<Address> addressesFromJson(JSONObject gResponse) {
        // Returns null when the response is null or a required key is missing, and an empty list
        // when status is not "OK". Callers must tell the two apart.
        List<Address> addresses = new ArrayList<Address>();
        try {
            if (gResponse != null) {
                String status = gResponse.getString("status");
                if (status.equals("OK")) {
                    JSONArray results = gResponse.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        // A result without geometry.location throws JSONException, which discards
                        // every address built so far and makes the method return null.
                        double latitude = result.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                        double longitude = result.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                        JSONArray addressComponents = result.getJSONArray("address_components");

                        Address address = new Address(null);
                        address.setLatitude(latitude);
                        address.setLongitude(longitude);
                        String addressValue = "";
                        String street = "";
                        String city = "";
                        String state = "";
                        String country = "";
                        String zipCode = "";
                        // Each matching component overwrites the field, so a later component of
                        // the same kind replaces an earlier one.
                        for (int j = 0; j < addressComponents.length(); j++) {
                            JSONObject item = addressComponents.getJSONObject(j);
                            final String address_component = item.getString("long_name");
                            // Matching is a substring test on the whole serialized component,
                            // including its names, so the first branch that matches wins and the
                            // order of these checks decides the field. The postal code is matched
                            // with its quotes, so that a postal_code_suffix is not taken for it.
                            if (item.toString().contains("street_number")) {
                                addressValue = address_component;
                            } else if (item.toString().contains("route")) {
                                street = address_component;
                            } else if (item.toString().contains("locality")) {
                                city = address_component;
                            } else if (item.toString().contains("administrative_area_level_1")) {
                                state = address_component;
                            } else if (item.toString().contains("country")) {
                                country = address_component;
                            } else if (item.toString().contains("\"postal_code\"")) {
                                zipCode = address_component;
                            }
                        }
                        address.setAddressLine(0, addressValue + " " + street);
                        address.setAddressLine(1, "");
                        address.setLocality(city);
                        address.setAdminArea(state);
                        address.setCountryName(country);
                        address.setPostalCode(zipCode);
                        addresses.add(address);
                    }
                    // Addresses appear in the same order as the response's results array.
                    return addresses;
                } else
                    return addresses;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a malformed response gives null, not a partial
        // list.
        return null;
    }

}
