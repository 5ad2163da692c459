/*
 * Groups the charge lines of a ride's rate into one ksoap2 object: fourteen nested rate objects of
 * fixed, multiply, percentage and misc kinds, followed by a Double total. ksoap2 walks indices 0
 * to getPropertyCount() minus one. For each index it asks getPropertyInfo for the wire name and
 * type and getProperty for the value, so the three methods must agree index for index.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RatesMappingSoapObject implements KvmSerializable
{
	public RateFixedSoapObject baseRate;
	public RateMultiplySoapObject perHourRate;
	public RateMultiplySoapObject perMileRate;
	public RateMultiplySoapObject perPassengerRate;
	public RateFixedSoapObject extraStops;
	public RateFixedSoapObject overtimeWaitTime;
	public RatePercentageSoapObject gratuity;
	public RatePercentageSoapObject fuelSurcharge;
	public RatePercentageSoapObject stcSurcharge;
	public RateFixedSoapObject discount2;
	public RateMiscSoapObject misc1;
	public RateMiscSoapObject misc2;
	public RateMiscSoapObject misc3;
	public RateMiscSoapObject misc4;
	/**
	 * The only scalar here; it is serialized last, at index 14, as a Double, after all nested rate
	 * objects.
	 */
	public double total;

	@Override
	public Object getProperty(int index)
	{
		// Nested rate fields start as null, so an index whose object was never assigned yields
		// null. The double total is boxed to Double on return. Any index outside 0 to 14 falls
		// through to null.
		switch(index)
		{
		case 0: return baseRate;
		case 1: return perHourRate;
		case 2: return perMileRate;
		case 3: return perPassengerRate;
		case 4: return extraStops;
		case 5: return overtimeWaitTime;
		case 6: return gratuity;
		case 7: return fuelSurcharge;
		case 8: return stcSurcharge;
		case 9: return discount2;
		case 10: return misc1;
		case 11: return misc2;
		case 12: return misc3;
		case 13: return misc4;
		case 14: return total;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Raising this count without adding matching cases to both switches makes getProperty
		// return null for the new index. Lowering it drops the last properties from serialization.
		return 15;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
		case 0: info.type = PropertyInfo.OBJECT_CLASS; info.name = "BaseRate"; break;
		case 1: info.type = PropertyInfo.OBJECT_CLASS; info.name = "PerHourRate"; break;
		case 2: info.type = PropertyInfo.OBJECT_CLASS; info.name = "PerMileRate"; break;
		case 3: info.type = PropertyInfo.OBJECT_CLASS; info.name = "PerPassengerRate"; break;
		case 4: info.type = PropertyInfo.OBJECT_CLASS; info.name = "ExtraStops"; break;
		case 5: info.type = PropertyInfo.OBJECT_CLASS; info.name = "OvertimeWaitTime"; break;
		case 6: info.type = PropertyInfo.OBJECT_CLASS; info.name = "Gratuity"; break;
		case 7: info.type = PropertyInfo.OBJECT_CLASS; info.name = "FuelSurcharge"; break;
		case 8: info.type = PropertyInfo.OBJECT_CLASS; info.name = "STCSurcharge"; break;
		case 9: info.type = PropertyInfo.OBJECT_CLASS; info.name = "Discount2"; break;
		case 10: info.type = PropertyInfo.OBJECT_CLASS; info.name = "Misc1"; break;
		case 11: info.type = PropertyInfo.OBJECT_CLASS; info.name = "Misc2"; break;
		case 12: info.type = PropertyInfo.OBJECT_CLASS; info.name = "Misc3"; break;
		case 13: info.type = PropertyInfo.OBJECT_CLASS; info.name = "Misc4"; break;
		case 14: info.type = Double.class; info.name = "Total"; break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1) {
	}

}
