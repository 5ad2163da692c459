/*
 * Lists nine properties for ksoap2 through KvmSerializable, mixing strings, ints, a Date and a
 * nested TripRoutesSoapObject. getPropertyCount, getProperty and getPropertyInfo must agree index
 * by index. The serializer pairs each value with the name and type given for the same index.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The trip GetRates prices, sent as "RateInfo". The pickup time is a Date, written through
 * MarshalDate, and the route is a TripRoutes list of routing items.
 */
public class RateInfoSoapObject implements KvmSerializable
{
	public String rateType;
	public Date puDateTime;
	public int primaryPaxId;
	public int paxCount;
	public String serviceType;
	public String vehicleType;
	public int hourCount;
	public String promoCode;
	/**
	 * Created together with the object, so the TripRoutes property is never null unless a caller
	 * replaces this field.
	 */
	public TripRoutesSoapObject tripRoutes = new TripRoutesSoapObject();

	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
		case 0: return rateType;
		case 1: return puDateTime;
		// The int fields are returned boxed as Integer, which matches the INTEGER_CLASS type given
		// for them.
		case 2: return primaryPaxId;
		case 3: return paxCount;
		case 4: return serviceType;
		case 5: return vehicleType;
		case 6: return hourCount;
		case 7: return promoCode;
		case 8: return tripRoutes;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// This must equal the number of cases in both switches; an index past 8 yields null and no
		// name.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
		case 0: info.type = PropertyInfo.STRING_CLASS; info.name = "RateType"; break;
		case 1: info.type = PropertyInfo.OBJECT_TYPE; info.name = "PuDateTime"; break;
		case 2: info.type = PropertyInfo.INTEGER_CLASS; info.name = "PrimaryPaxId"; break;
		case 3: info.type = PropertyInfo.INTEGER_CLASS; info.name = "PaxCount"; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = "ServiceType"; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = "VehicleType"; break;
		case 6: info.type = PropertyInfo.INTEGER_CLASS; info.name = "HourCount"; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = "PromoCode"; break;
		case 8: info.type = PropertyInfo.OBJECT_TYPE; info.name = "TripRoutes"; break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
