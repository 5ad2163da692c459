/*
 * Exposes a single double, sent as the Rate property, to ksoap2 through KvmSerializable.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A fixed rate component of a ride's rates mapping.
 */
public class RateFixedSoapObject implements KvmSerializable
{
	public double rate;

	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
		// The double is returned boxed as a Double; any other index gives null.
		case 0: return rate;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
		// The type is given as Double.class rather than as one of PropertyInfo's constants.
		case 0: info.type = Double.class; info.name = "Rate"; break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
