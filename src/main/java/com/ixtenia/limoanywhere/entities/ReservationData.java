/*
 * Holds the state of a reservation being assembled: pickup and drop-off addresses or airports,
 * passenger contact details, and the pickup date and time split into separate parts. It also holds
 * passenger and baggage counts, the service type, the payment choice and the rate returned for the
 * trip. Apart from getRateItemForId, which searches the stored SimpleRate, the class's methods are
 * getters and setters over private fields with no validation, so any value, including null, is
 * accepted. Because it is Serializable, a whole instance can be written out and restored as one
 * object.
 */
package com.ixtenia.limoanywhere.entities;

import com.ixtenia.limoanywhere.AppConfiguration;

import java.io.Serializable;

public class ReservationData implements Serializable
{
    /**
     * Identifies this class's serialized form. Java deserialization rejects a stream whose
     * recorded value differs from this one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These Strings start as null. Pickup and drop-off each have parallel address, second-line,
     * city, state, country and zip fields, and only the pickup side has airline and flight number
     * fields.
     */
    private String pickupAddress, dropoffAddress, firstName, lastName, email, phone, promoCode;
    private String pickupCity, pickupCountry, pickupState, dropoffCity, dropoffCountry, dropoffState;
    private String pickupAirline, pickupFlightNo, pickupAddress2, dropoffAddress2;
    private String pickupZip, dropoffZip;
    /**
     * Airports are kept apart from the address strings, and setting one does not clear the other.
     */
    private Airport pickupAirport, dropoffAirport;
    /**
     * Defaults to 0 until setAction is called; the class itself gives no meaning to its values.
     */
    private int action;

    public boolean isSkipPaymentMethod()
    {
        return skipPaymentMethod;
    }

    public void setSkipPaymentMethod(boolean skipPaymentMethod)
    {
        this.skipPaymentMethod = skipPaymentMethod;
    }

    /**
     * Defaults to false until set, like the other boolean flags.
     */
    private boolean skipPaymentMethod;

    public void setOtherPaymentMethod(OtherPaymentMethod otherPaymentMethod)
    {
        this.otherPaymentMethod = otherPaymentMethod;
    }

    public OtherPaymentMethod getOtherPaymentMethod()
    {
        return otherPaymentMethod;
    }

    /**
     * Null until set. It is stored alongside the card fields, not in place of them, and no setter
     * here clears one choice when another is made.
     */
    private OtherPaymentMethod otherPaymentMethod;
    /**
     * Boxed so each part of the pickup date and time stays null until chosen. Unboxing one of them
     * to int before it is set throws a NullPointerException.
     */
    private Integer selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;
    /**
     * Start at 1 passenger and 0 bags, so a reservation that never sets these counts still carries
     * numbers rather than null.
     */
    private Integer numberOfPassengers = 1, numberOfBaggage = 0;
    /**
     * A stored card and a new full card are kept independently; both may be set at once, and
     * choosing between them happens outside this class.
     */
    private CreditCard selectedCreditCard;
    private FullCreditCard newCreditCard;
    /**
     * Source of the items searched by getRateItemForId; replacing it changes what that lookup can
     * find.
     */
    private SimpleRate simpleRate;
    private ServiceType serviceType;
    /**
     * Three independent flags for saving passenger, pickup and drop-off details; all start false.
     */
    private boolean savedPassengerForFutureUseChecked;
    private boolean savedPickupLocationForFutureUseChecked;
    private boolean savedDropOffLocationForFutureUseChecked;
    private String refferalCompanyName;
    /**
     * Starts as "F". Later values are not checked, so any string replaces it.
     */
    private String rateType = "F";
    /**
     * Null until set, unlike the passenger and baggage counts, which have defaults.
     */
    private Integer hourCount;

    public String getPickupZip()
    {
        return pickupZip;
    }

    public void setPickupZip(String pickupZip)
    {
        this.pickupZip = pickupZip;
    }

    public String getDropoffZip()
    {
        return dropoffZip;
    }

    public void setDropoffZip(String dropoffZip)
    {
        this.dropoffZip = dropoffZip;
    }

    public String getPickupAddress2()
    {
        return pickupAddress2;
    }

    public void setPickupAddress2(String pickupAddress2)
    {
        this.pickupAddress2 = pickupAddress2;
    }

    public String getDropoffAddress2()
    {
        return dropoffAddress2;
    }

    public void setDropoffAddress2(String dropoffAddress2)
    {
        this.dropoffAddress2 = dropoffAddress2;
    }

    public Integer getSelectedYear()
    {
        return selectedYear;
    }

    public void setSelectedYear(Integer selectedYear)
    {
        this.selectedYear = selectedYear;
    }

    public Integer getSelectedMonth()
    {
        return selectedMonth;
    }

    public void setSelectedMonth(Integer selectedMonth)
    {
        this.selectedMonth = selectedMonth;
    }

    public Integer getSelectedDay()
    {
        return selectedDay;
    }

    public void setSelectedDay(Integer selectedDay)
    {
        this.selectedDay = selectedDay;
    }

    public Integer getSelectedHour()
    {
        return selectedHour;
    }

    public void setSelectedHour(Integer selectedHour)
    {
        this.selectedHour = selectedHour;
    }

    public Integer getSelectedMinute()
    {
        return selectedMinute;
    }

    public void setSelectedMinute(Integer selectedMinute)
    {
        this.selectedMinute = selectedMinute;
    }

    public Integer getNumberOfPassengers()
    {
        return numberOfPassengers;
    }

    public void setNumberOfPassengers(Integer numberOfPassengers)
    {
        this.numberOfPassengers = numberOfPassengers;
    }

    public Integer getNumberOfBaggage()
    {
        return numberOfBaggage;
    }

    public void setNumberOfBaggage(Integer numberOfBaggage)
    {
        this.numberOfBaggage = numberOfBaggage;
    }

    public ServiceType getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }


    public SimpleRate getSimpleRate()
    {
        return simpleRate;
    }

    public void setSimpleRate(SimpleRate simpleRate)
    {
        this.simpleRate = simpleRate;
    }

    public void setSavedPassengerForFutureUseChecked(boolean savedPassengerForFutureUseChecked)
    {
        this.savedPassengerForFutureUseChecked = savedPassengerForFutureUseChecked;
    }

    public boolean isSavedPassengerForFutureUseChecked()
    {
        return savedPassengerForFutureUseChecked;
    }

    public void setPickupAddress(String pickupAddress)
    {
        this.pickupAddress = pickupAddress;
    }

    public String getPickupAddress()
    {
        return pickupAddress;
    }

    public void setPickupCity(String pickupCity)
    {
        this.pickupCity = pickupCity;
    }

    public String getPickupCity()
    {
        return pickupCity;
    }

    public void setPickupCountry(String pickupCountry)
    {
        this.pickupCountry = pickupCountry;
    }

    public String getPickupCountry()
    {
        return pickupCountry;
    }

    public void setPickupState(String pickupState)
    {
        this.pickupState = pickupState;
    }

    public String getPickupState()
    {
        return pickupState;
    }

    public void setDropoffAddress(String dropoffAddress)
    {
        this.dropoffAddress = dropoffAddress;
    }

    public String getDropoffAddress()
    {
        return dropoffAddress;
    }

    public void setDropoffCity(String dropoffCity)
    {
        this.dropoffCity = dropoffCity;
    }

    public String getDropoffCity()
    {
        return dropoffCity;
    }

    public void setDropoffCountry(String dropoffCountry)
    {
        this.dropoffCountry = dropoffCountry;
    }

    public String getDropoffCountry()
    {
        return dropoffCountry;
    }

    public void setDropoffState(String dropoffState)
    {
        this.dropoffState = dropoffState;
    }

    public String getDropoffState()
    {
        return dropoffState;
    }

    public void setPickupAirline(String pickupAirline)
    {
        this.pickupAirline = pickupAirline;
    }

    public String getPickupAirline()
    {
        return pickupAirline;
    }

    public void setPickupAirport(Airport pickupAirport)
    {
        this.pickupAirport = pickupAirport;
    }

    public Airport getPickupAirport()
    {
        return pickupAirport;
    }

    public void setPickupFlightNo(String pickupFlightNo)
    {
        this.pickupFlightNo = pickupFlightNo;
    }

    public String getPickupFlightNo()
    {
        return pickupFlightNo;
    }

    public void setDropoffAirport(Airport airport)
    {
        this.dropoffAirport = airport;

    }

    public Airport getDropoffAirport()
    {
        return dropoffAirport;
    }

    public void setSelectedCreditCard(CreditCard selectedCreditCard)
    {
        this.selectedCreditCard = selectedCreditCard;
    }

    public CreditCard getSelectedCreditCard()
    {
        return selectedCreditCard;
    }

    public void setNewCreditCard(FullCreditCard newCreditCard)
    {
        this.newCreditCard = newCreditCard;
    }

    public FullCreditCard getNewCreditCard()
    {
        return newCreditCard;
    }

    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    public boolean isSavedPickupLocationForFutureUseChecked()
    {
        return savedPickupLocationForFutureUseChecked;
    }

    public void setSavedPickupLocationForFutureUseChecked(boolean savedPickupLocationForFutureUseChecked)
    {
        this.savedPickupLocationForFutureUseChecked = savedPickupLocationForFutureUseChecked;
    }

    public boolean isSavedDropOffLocationForFutureUseChecked()
    {
        return savedDropOffLocationForFutureUseChecked;
    }

    public void setSavedDropOffLocationForFutureUseChecked(boolean savedDropOffLocationForFutureUseChecked)
    {
        this.savedDropOffLocationForFutureUseChecked = savedDropOffLocationForFutureUseChecked;
    }

    public String getPromoCode()
    {
        return promoCode;
    }

    public void setPromoCode(String promoCode)
    {
        this.promoCode = promoCode;
    }

    /**
     * Scans the stored SimpleRate's items in order and returns the first whose rate id equals
     * flatRateId, so with duplicate ids the later items are never reached. For example, with items
     * carrying ids 3, 7 and 7, asking for 7 returns the second item and asking for 5 returns null.
     */
    public RateItem getRateItemForId(int flatRateId)
    {
        // Both null checks must run before iterating. The short-circuit stops getRateItems being
        // called on a null rate, and the enhanced for loop would throw on a null list.
        if (getSimpleRate() == null || getSimpleRate().getRateItems() == null)
        {
            return null;
        }

        for (RateItem rateItem : getSimpleRate().getRateItems())
        {
            if (flatRateId == rateItem.getRateId())
            {
                return rateItem;
            }
        }

        // Reached when the list is empty or no item matches, so callers must handle null here as
        // well as for a missing rate.
        return null;
    }

    /**
     * Pairs each service option with a code constant from AppConfiguration, which getCode returns.
     * Java serialization stores a ServiceType field by its enum name, not by this code.
     */
    public enum ServiceType
    {
        BY_THE_HOUR(AppConfiguration.BY_THE_HOUR_CODE), POINT_TO_POINT(AppConfiguration.POINT_TO_POINT_CODE),
        TO_AIRPORT(AppConfiguration.TO_AIRPORT_CODE), FROM_AIRPORT(AppConfiguration.FROM_AIRPORT_CODE);

        /**
         * Set once by the constructor and never changed afterwards.
         */
        private String code;

        private ServiceType(String code)
        {
            this.code = code;
        }

        public String getCode()
        {
            return code;
        }

    }

    public void setRefferalCompanyName(String refferalCompanyName)
    {
        this.refferalCompanyName = refferalCompanyName;
    }

    public String getRefferalCompanyName()
    {
        return refferalCompanyName;
    }

    public String getRateType()
    {
        return rateType;
    }

    public void setRateType(String rateType)
    {
        this.rateType = rateType;
    }

    public Integer getHourCount()
    {
        return hourCount;
    }

    public void setHourCount(Integer hourCount)
    {
        this.hourCount = hourCount;
    }
}
