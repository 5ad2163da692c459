/*
 * Exposes a routing item's fields to ksoap2 serialization as 14 indexed properties. The fields are
 * not declared here, so they come from RoutingItem. getProperty, getPropertyInfo and setProperty
 * share one index-to-field mapping, and getPropertyCount tells the serializer how many indexes to
 * walk. Each index must name the same field in all three switches.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RoutingItemSoapObject extends RoutingItem implements KvmSerializable {

	/**
	 * Returns the field stored at the given index, or null for any index outside 0 to 13. Indexes
	 * 6 and 8 hold the two values that getPropertyInfo declares as integers.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
    	switch (index) {
    	case 0:
    		result = locationType;
    		break;
    	case 1:
    		result = riAddr1;
    		break;
    	case 2:
    		result = riCity;
    		break;
    	case 3:
    		result = riState;
    		break;
    	case 4:
    		result = riCountry;
    		break;
    	case 5:
    		result = riZip;
    		break;
    	case 6:
    		result = riId;
    		break;
    	case 7:
    		result = riType;
    		break;
    	case 8:
    		result = riPosition;
    		break;
    	case 9:
    		result = riMisc1;
    		break;
    	case 10:
    		result = riMisc2;
    		break;
    	case 11:
    		result = riMisc3;
    		break;
    	case 12:
    		result = riName;
    		break;
    	case 13:
    		result = riAddr2;
    		break;
    	}
    	return result;
	}

	/**
	 * Must equal the number of cases in each switch. Adding a field means adding a case to all
	 * three methods and raising this count.
	 */
	@Override
	public int getPropertyCount() {
		return 14;
	}

	/**
	 * Sets only the wire type and wire name for an index; the properties table is not read. An
	 * unknown index leaves propertyInfo as it was passed in.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch (index) {
    	case 0:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "LocationType";
    		break;
    	case 1:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIAddr1";
    		break;
    	case 2:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RICity";
    		break;
    	case 3:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIState";
    		break;
    	case 4:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RICountry";
    		break;
    	case 5:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIZip";
    		break;
    	// RIId and RIPosition are the only integer-typed entries, matching the two parsed values
    	// in setProperty.
    	case 6:
    		propertyInfo.type = PropertyInfo.INTEGER_CLASS;
    		propertyInfo.name = "RIId";
    		break;
    	case 7:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIType";
    		break;
    	case 8:
    		propertyInfo.type = PropertyInfo.INTEGER_CLASS;
    		propertyInfo.name = "RIPosition";
    		break;
    	case 9:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIMisc1";
    		break;
    	case 10:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIMisc2";
    		break;
    	case 11:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIMisc3";
    		break;
    	case 12:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIName";
    		break;
    	case 13:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "RIAddr2";
    		break;
    	}
	}

	/**
	 * Converts every incoming value through toString, so a null value throws NullPointerException.
	 * Indexes outside 0 to 13 are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
    	case 0:
    		locationType = value.toString();
    		break;
    	case 1:
    		riAddr1 = value.toString();
    		break;
    	case 2:
    		riCity = value.toString();
    		break;
    	case 3:
    		riState = value.toString();
    		break;
    	case 4:
    		riCountry = value.toString();
    		break;
    	case 5:
    		riZip = value.toString();
    		break;
    	case 6:
    		// Integer.parseInt turns text such as "42" into 42; non-numeric text such as "4a"
    		// throws NumberFormatException, and the field keeps its old value.
    		riId = Integer.parseInt(value.toString());
    		break;
    	case 7:
    		riType = value.toString();
    		break;
    	case 8:
    		riPosition = Integer.parseInt(value.toString());
    		break;
    	case 9:
    		riMisc1 = value.toString();
    		break;
    	case 10:
    		riMisc2 = value.toString();
    		break;
    	case 11:
    		riMisc3 = value.toString();
    		break;
    	case 12:
    		riName = value.toString();
    		break;
    	case 13:
    		riAddr2 = value.toString();
    		break;
    	}
	}

}
