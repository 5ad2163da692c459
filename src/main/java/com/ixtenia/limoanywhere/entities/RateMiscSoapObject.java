/*
 * Exposes two properties to ksoap2 through KvmSerializable: a double Rate and a string RateName.
 * The index order is what links each value to its name and type.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A miscellaneous rate component of a ride's rates mapping: its total and its name.
 */
public class RateMiscSoapObject implements KvmSerializable
{
	public double rate;
	public String rateName;

	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
		case 0: return rate;
		case 1: return rateName;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// This must equal the number of cases in both switches; any other index gives null.
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
		case 0: info.type = Double.class; info.name = "Rate"; break;
		case 1: info.type = PropertyInfo.STRING_CLASS; info.name = "RateName"; break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
