/*
 * Declares what a settings view asks of its presenter: integer getters and setters, a stored
 * location object, and raw coordinates that are either saved directly or sent to a city lookup
 * that reports through a callback. It also declares a search over a vector of alarm holders that
 * returns the index of the next alarm.
 */
package com.transsion.deskclock.muslims;

import app.fenbevik.LocationCallback;

import com.transsion.libcore.base.IPresenter;

import java.util.Vector;

import app.muslims.AlarmHolder;
import location.LocationResponse;

public interface FenbeVikContract {
	interface Presenter extends IPresenter {
		int getAsrMethod();

		int getHighLatitudeMethod();

		int getCalculationMethod();

		void setAdjustment(int value);

		int getDaylightMode();

		short getNextAlarmIndex(Vector<AlarmHolder> alarms);

		void setAsrMethod(int value);

		void setHighLatitudeMethod(int value);

		float getTwilightAngle();

		int getCalculationMethodIndex();

		String[] getCityNames();

		void setMethodOffset(int value);

		void setFajrOffset(int value);

		void setIshaOffset(int value);

		void setDhuhrOffset(int value);

		LocationResponse getLocation();

		int getHijriAdjustment();

		void setLocation(LocationResponse location);

		void setCoordinatesWithCallback(double latitude, double longitude, LocationCallback callback);

		void setCoordinates(double latitude, double longitude, double altitude);

		double[] getCoordinates();

		int getFenbeVikMode();
	}
}
