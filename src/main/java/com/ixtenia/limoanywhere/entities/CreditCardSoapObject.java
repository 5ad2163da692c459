/*
 * Exposes eleven public string fields for a new card to ksoap2 through KvmSerializable. The
 * serializer asks getPropertyCount for the number of properties. For each index it then reads the
 * value from getProperty and the element name and type from getPropertyInfo. The index is the only
 * link between the two switches, so they must list the fields in the same order.
 */
package com.ixtenia.limoanywhere.entities;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A new card sent as "AccountCreditCard" by AddCreditCard, 11 properties.
 */
public class CreditCardSoapObject implements KvmSerializable
{
	public String cardNumber;
	public String cardExpires;
	public String cardName;
	public String cardZip;
	public String cardAddress1;
	public String cardAddress2;
	public String cardCity;
	public String cardState;
	public String cardType;
	public String cardCountry;
	public String cardPmtType;

	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
		case 0: return cardNumber;
		case 1: return cardExpires;
		case 2: return cardName;
		case 3: return cardZip;
		case 4: return cardAddress1;
		case 5: return cardAddress2;
		case 6: return cardCity;
		case 7: return cardState;
		case 8: return cardType;
		case 9: return cardCountry;
		case 10: return cardPmtType;
		}
		// Any index outside 0 to 10 yields null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// This has to equal the number of cases in both switches.
		return 11;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		switch(index)
		{
		case 0: info.type = PropertyInfo.STRING_CLASS; info.name = "CardNumber"; break;
		case 1: info.type = PropertyInfo.STRING_CLASS; info.name = "CardExpires"; break;
		case 2: info.type = PropertyInfo.STRING_CLASS; info.name = "CardName"; break;
		case 3: info.type = PropertyInfo.STRING_CLASS; info.name = "CardZip"; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = "CardAddress1"; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = "CardAddress2"; break;
		case 6: info.type = PropertyInfo.STRING_CLASS; info.name = "CardCity"; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = "CardState"; break;
		case 8: info.type = PropertyInfo.STRING_CLASS; info.name = "CardType"; break;
		case 9: info.type = PropertyInfo.STRING_CLASS; info.name = "CardCountry"; break;
		// Every property is typed STRING_CLASS, including the expiry and the zip, so values must
		// be set as text.
		case 10: info.type = PropertyInfo.STRING_CLASS; info.name = "CardPmtType"; break;
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{
	}

}
