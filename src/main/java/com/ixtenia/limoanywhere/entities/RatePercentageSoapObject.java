/*
 * Exposes a percentage amount and a total to ksoap2 as two Double properties, PercentageAmount and
 * Total. getProperty and getPropertyInfo must keep the same index order, and getPropertyCount must
 * equal the number of cases.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RatePercentageSoapObject implements KvmSerializable
{
	public double percentageAmount;
	public double total;
	
	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
		case 0: return percentageAmount;
		case 1: return total;
		}
        return null;
	}

	@Override
	public int getPropertyCount()
	{
        return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
        {
		case 0: info.type = Double.class; info.name = "PercentageAmount"; break;
		case 1: info.type = Double.class; info.name = "Total"; break;
        }
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
