/*
 * Carries one ride request to a SOAP service through ksoap2: scalar trip, passenger, billing and
 * card fields, plus two nested objects for the route and the rate breakdown. The serializer reads
 * getPropertyCount. Then for each index it asks getPropertyInfo for the element name and type and
 * getProperty for the value. Every field's position must therefore match across both switches. The
 * fields are public, and the methods shown only read them.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Twenty-seven properties, with the index order shared by getProperty, getPropertyInfo and
 * getPropertyCount. Some wire names differ from the field names: tripRoutes is sent as
 * "RideRouteBlock", cardId as "IdCard", and the pickup date and time as "PickUp...".
 */
public class RideSoapObject implements KvmSerializable
{
	/**
	 * The int and double fields default to 0 and are always returned as numbers. An unset String
	 * field makes getProperty return null for its index.
	 */
	public int idTrip;
	public String rideType;
	public double rideDuration;
	public String pickupDate;
	public String pickupTime;
	public int numberOfPax;
	public String passengerFirstName;
	public String passengerLastName;
	public String billingContact;
	public String vehicleType;
	public String serviceType;
	public String currency;
	public String paymentMethod;
	public String creditCardNumber;
	public String ccExpDate;
	public String ccName;
	public String ccBillingAddr;
	public String ccState;
	public String ccZip;
	/**
	 * These are created eagerly, so indices 19 and 20 yield an object even if no caller assigns
	 * one. The nested objects begin with whatever their own defaults are, and reassigning either
	 * field to null makes getProperty return null for that index.
	 */
	public TripRoutesSoapObject tripRoutes = new TripRoutesSoapObject();
	public RatesMappingSoapObject ratesMapping = new RatesMappingSoapObject();
	public String tripDispatchNotes;
	public int cardId;
	public String billingAccountNumber;
	public String rideSource;
	public String promoCode;
	public String referralSource;

	@Override
	public Object getProperty(int index)
	{
		// Values are boxed on return: int fields become Integer and rideDuration becomes Double,
		// matching the types getPropertyInfo declares. Any index outside 0 to 26 falls through to
		// null.
		switch(index)
		{
		case 0: return idTrip;
		case 1: return rideType;
		case 2: return rideDuration;
		case 3: return pickupDate;
		case 4: return pickupTime;
		case 5: return numberOfPax;
		case 6: return passengerFirstName;
		case 7: return passengerLastName;
		case 8: return billingContact;
		case 9: return vehicleType;
		case 10: return serviceType;
		case 11: return currency;
		case 12: return paymentMethod;
		case 13: return creditCardNumber;
		case 14: return ccExpDate;
		case 15: return ccName;
		case 16: return ccBillingAddr;
		case 17: return ccState;
		case 18: return ccZip;
		case 19: return tripRoutes;
		case 20: return ratesMapping;
		case 21: return tripDispatchNotes;
		case 22: return cardId;
		case 23: return billingAccountNumber;
		case 24: return rideSource;
		case 25: return promoCode;
		case 26: return referralSource;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in both switches. A higher count makes getProperty return
		// null for the extra indices, and a lower one drops the last fields from the request.
		return 27;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		// Two kinds of type constant are used: OBJECT_TYPE for the nested route and rate objects,
		// and class constants for the scalars. Changing a name here changes the element the
		// service receives, and the compiler cannot check that change.
		switch(index)
		{
		case 0: info.type = PropertyInfo.INTEGER_CLASS; info.name = "IdTrip"; break;
		case 1: info.type = PropertyInfo.STRING_CLASS; info.name = "RideType"; break;
		case 2: info.type = Double.class; info.name = "RideDuration"; break;
		case 3: info.type = PropertyInfo.STRING_CLASS; info.name = "PickUpDate"; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = "PickUpTime"; break;
		case 5: info.type = PropertyInfo.INTEGER_CLASS; info.name = "NumberOfPax"; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = "PassengerFirstName"; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = "PassengerLastName"; break;
		case 8: info.type = PropertyInfo.STRING_CLASS; info.name = "BillingContact"; break;
		case 9: info.type = PropertyInfo.STRING_CLASS; info.name = "VehicleType"; break;
		case 10: info.type = PropertyInfo.STRING_CLASS; info.name = "ServiceType"; break;
		case 11: info.type = PropertyInfo.STRING_CLASS; info.name = "Currency"; break;
		case 12: info.type = PropertyInfo.STRING_CLASS; info.name = "PaymentMethod"; break;
		case 13: info.type = PropertyInfo.STRING_CLASS; info.name = "CreditCardNumber"; break;
		case 14: info.type = PropertyInfo.STRING_CLASS; info.name = "CCExpDate"; break;
		case 15: info.type = PropertyInfo.STRING_CLASS; info.name = "CCName"; break;
		case 16: info.type = PropertyInfo.STRING_CLASS; info.name = "CCBillingAddr"; break;
		case 17: info.type = PropertyInfo.STRING_CLASS; info.name = "CCState"; break;
		case 18: info.type = PropertyInfo.STRING_CLASS; info.name = "CCZip"; break;
		case 19: info.type = PropertyInfo.OBJECT_TYPE; info.name = "RideRouteBlock"; break;
		case 20: info.type = PropertyInfo.OBJECT_TYPE; info.name = "RatesMapping"; break;
		case 21: info.type = PropertyInfo.STRING_CLASS; info.name = "TripDispatchNotes"; break;
		case 22: info.type = PropertyInfo.INTEGER_CLASS; info.name = "IdCard"; break;
		case 23: info.type = PropertyInfo.STRING_CLASS; info.name = "BillingAccountNumber"; break;
		case 24: info.type = PropertyInfo.STRING_CLASS; info.name = "RideSource"; break;
		case 25: info.type = PropertyInfo.STRING_CLASS; info.name = "PromoCode"; break;
		case 26: info.type = PropertyInfo.STRING_CLASS; info.name = "ReferralSource"; break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
