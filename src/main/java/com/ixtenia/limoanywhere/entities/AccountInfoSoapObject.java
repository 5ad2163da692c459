/*
 * Exposes eleven public string fields to ksoap2 serialization through KvmSerializable.
 * getPropertyCount says how many properties there are. For each index, getProperty gives the value
 * and getPropertyInfo gives the element name and string type. The serializer pairs a value with
 * its name only by index, so both switches must keep the same order.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Account data sent as "ShortAccountInfo" by CreateAccount and UpdateAccount, 11 properties.
 */
public class AccountInfoSoapObject implements KvmSerializable
{
	public String firstName;
	public String lastName;
	public String address;
	public String city;
	public String zip;
	public String country;
	public String phone;
	public String username;
	public String email;
	public String password;
	public String confirmedPassword;

	/**
	 * Any index outside 0 to 10 yields null.
	 */
	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
		case 0: return firstName;
		case 1: return lastName;
		case 2: return address;
		case 3: return city;
		case 4: return zip;
		case 5: return country;
		case 6: return phone;
		case 7: return username;
		case 8: return email;
		case 9: return password;
		case 10: return confirmedPassword;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// This must equal the number of cases in both switches. Adding a field means raising this
		// number and adding a case to each switch.
		return 11;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
		case 0: info.type = PropertyInfo.STRING_CLASS; info.name = "FirstName"; break;
		case 1: info.type = PropertyInfo.STRING_CLASS; info.name = "LastName"; break;
		// The address field is sent under the element name Address1.
		case 2: info.type = PropertyInfo.STRING_CLASS; info.name = "Address1"; break;
		case 3: info.type = PropertyInfo.STRING_CLASS; info.name = "City"; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = "Zip"; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = "Country"; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = "Phone"; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = "UserName"; break;
		case 8: info.type = PropertyInfo.STRING_CLASS; info.name = "Email"; break;
		case 9: info.type = PropertyInfo.STRING_CLASS; info.name = "Password"; break;
		// confirmedPassword is sent under the element name ConfirmPassword.
		case 10: info.type = PropertyInfo.STRING_CLASS; info.name = "ConfirmPassword"; break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
