/*
 * Carries search criteria (a start and end date, a page index and size, a reservation status and
 * an account number) as six ksoap2 properties. The index order in getProperty and getPropertyInfo
 * must match.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class SearchOptionsSoapObject implements KvmSerializable {
    public Date dateStart;
    public Date dateEnd;
    public int pageIndex;
    public int pageSize;
    public String reservationStatus;
    public String acctNumber;
    
	/**
	 * pageIndex and pageSize are autoboxed to Integer when returned; an index outside 0 to 5
	 * returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
    	switch (index) {
    	case 0:
    		result = dateStart;
    		break;
    	case 1:
    		result = dateEnd;
    		break;
    	case 2:
    		result = pageIndex;
    		break;
    	case 3:
    		result = pageSize;
    		break;
    	case 4:
    		result = reservationStatus;
    		break;
    	case 5:
    		result = acctNumber;
    		break;
    	}
    	return result;
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	/**
	 * Both dates are declared as OBJECT_TYPE, while the paging values are integers and the last
	 * two are strings.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		switch (index) {
    	case 0:
    		propertyInfo.type = PropertyInfo.OBJECT_TYPE;
    		propertyInfo.name = "DateStart";
    		break;
    	case 1:
    		propertyInfo.type = PropertyInfo.OBJECT_TYPE;
    		propertyInfo.name = "DateEnd";
    		break;
    	case 2:
    		propertyInfo.type = PropertyInfo.INTEGER_CLASS;
    		propertyInfo.name = "PageIndex";
    		break;
    	case 3:
    		propertyInfo.type = PropertyInfo.INTEGER_CLASS;
    		propertyInfo.name = "PageSize";
    		break;
    	case 4:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "ReservationStatus";
    		break;
    	case 5:
    		propertyInfo.type = PropertyInfo.STRING_CLASS;
    		propertyInfo.name = "AcctNumber";
    		break;
    	}
	}

	/**
	 * Only indexes 2 to 5 are handled here; indexes 0 and 1 fall through, so the dates change only
	 * through the public fields.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
    	case 2:
    		// A non-numeric value throws NumberFormatException, and a null value throws
    		// NullPointerException before parsing.
    		pageIndex = Integer.parseInt(value.toString());
    		break;
    	case 3:
    		pageSize = Integer.parseInt(value.toString());
    		break;
    	case 4:
    		reservationStatus = value.toString();
    		break;
    	case 5:
    		acctNumber = value.toString();
    		break;
    	}
	}

}
