/*
 * Lets a class named only in the configuration adjust a list of rates. processRates checks the
 * switches, loads that class by name, creates it with its no-argument constructor and passes it
 * the list, the context and the reservation. Afterwards it records that prices were calculated.
 */
package com.ixtenia.limoanywhere.util;

import android.content.Context;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.entities.Rate;
import com.ixtenia.limoanywhere.entities.ReservationData;

import java.util.List;

/**
 * Optional processing of the rates the service returned, by a class named in the configuration.
 */
public class RatesUtils {

	/**
	 * Implemented by the class that RATE_PROCESSING_CLASS_NAME names. It may change the rates in
	 * place.
	 */
	public interface RateProcessor {
		void processRates(List<Rate> rates, Context context, ReservationData reservationData);
	}

	/**
	 * Runs on the worker thread. Does nothing for a null list, when processing is off or when the
	 * class name is "none". Otherwise the class is loaded by reflection, as the point fragments
	 * load their validator, and WAS_PRICES_CALCULATED is set once it has run. If loading fails,
	 * the exception is only printed and the rates stay as they are.
	 */
	public static void processRates(List<Rate> rates, Context context, ReservationData reservationData) {
		// The checks short-circuit, so the class name is read only when processing is on. A null
		// list ends the call before either switch is looked at.
		if (rates == null || !AppConfiguration.RATE_PROCESSING || AppConfiguration.RATE_PROCESSING_CLASS_NAME.equals("none")) {
			return;
		}
		try {
			Class<?> clazz = Class.forName(AppConfiguration.RATE_PROCESSING_CLASS_NAME);
			// A new processor is created on every call. The class needs an accessible no-argument
			// constructor; otherwise one of the exceptions below is printed and the flag is left
			// as it was.
			RateProcessor processor = (RateProcessor) clazz.newInstance();
			processor.processRates(rates, context, reservationData);
			// Set only after the processor returns normally, and never cleared here.
			AppConfiguration.WAS_PRICES_CALCULATED = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}
}
