/*
 * Makes a trip's routing items serializable by ksoap: the list itself is the KvmSerializable, so
 * the property count is its size and each property is its element at that index, and a caller only
 * adds items before sending.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The route of a trip: a list of routing items, written as one "RoutingItem" element each, in list
 * order.
 */
public class TripRoutesSoapObject extends Vector<RoutingItemSoapObject> implements KvmSerializable
{
	private static final long serialVersionUID = 1L;

	@Override
	public Object getProperty(int index)
	{
		return get(index);
	}

	@Override
	public int getPropertyCount()
	{
		return size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		// The type and name are the same for every index, since each element is a
		// RoutingItemSoapObject.
		info.type = RoutingItemSoapObject.class;
		info.name = "RoutingItem";
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
