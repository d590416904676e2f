/*
 * Models a product measurement unit that is either one of the predefined ARJProductMeasurement
 * values or a custom unit with its own titles and a generated UUID id. A null oldMeasurement
 * counts as custom everywhere, and predefined units take their titles from the measurement rather
 * than from the stored strings.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;

import com.calnetor.irejuvenation.datamodel.converters.BaseConverter;
import com.calnetor.irejuvenation.utils.ARJHelper;

public class ARJMeasurementUnit extends ARJModelObject {

	private ARJProductMeasurement oldMeasurement;
	private String title;
	private String longTitle;
	private String unitId;

	/**
	 * A null measurement becomes ARJProductMeasurementNone, and passing the custom value throws;
	 * custom units must come from createCustomInstance.
	 */
	public static ARJMeasurementUnit createInstanceForMeasurement(ARJProductMeasurement measurement) {
		if (measurement == null)
			measurement = ARJProductMeasurement.ARJProductMeasurementNone;

		if(ARJProductMeasurement.ARJProductMeasurmentCustom.equals(measurement)) {
			throw new IllegalStateException("You must provide default measurement unit and not custom! <" + measurement + ">");
		}


		return new ARJMeasurementUnit(measurement);
	}

	public static ARJMeasurementUnit createCustomInstance() {
		return new ARJMeasurementUnit();
	}

	public ARJMeasurementUnit() {
		this(null);
	}

	/**
	 * A null measurement becomes custom, so both the no-argument constructor and
	 * createCustomInstance make a custom unit.
	 */
	public ARJMeasurementUnit(ARJProductMeasurement measurement) {
		if (measurement == null)
			measurement = ARJProductMeasurement.ARJProductMeasurmentCustom;

		this.oldMeasurement = measurement;
		this.unitId = getIdDependOfMeasurement(measurement);
	}

	/**
	 * Each custom unit gets a fresh UUID, so two custom units made separately never share an id;
	 * predefined ones use the measurement's value as text.
	 */
	private static String getIdDependOfMeasurement(ARJProductMeasurement measurement) {
		if (measurement == null)
			measurement = ARJProductMeasurement.ARJProductMeasurmentCustom;

		if (  ARJProductMeasurement.ARJProductMeasurmentCustom.equals(measurement)) {
			return ARJHelper.generateUUID();
		} else {
			return String.valueOf(measurement.getValue());
		}
	}


	public ARJProductMeasurement getOldMeasurement() {
		return oldMeasurement == null ? ARJProductMeasurement.ARJProductMeasurmentCustom : oldMeasurement;
	}

	public void setOldMeasurement(ARJProductMeasurement oldMeasurement) {
		this.oldMeasurement = oldMeasurement;
	}

	public String getTitle() {
		return title;
	}

	public String getLocalizedTitle(Context context) {
		if (isCustom())
			return getTitle();
		else
			return getOldMeasurement().localizedShortValue(context);

	}

	public String getLocalizedLongTitle(Context context) {
		if (isCustom())
			return getLongTitle();
		else
			return getOldMeasurement().localizedLongValue(context);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLongTitle() {
		return longTitle;
	}

	public void setLongTitle(String longTitle) {
		this.longTitle = longTitle;
	}

	/**
	 * For predefined measurements the stored unitId is ignored and the ordinal is returned as
	 * text.
	 */
	public String getUnitId() {
		if (getOldMeasurement() != ARJProductMeasurement.ARJProductMeasurmentCustom) {
			return String.valueOf(getOldMeasurement().ordinal());
		}
		return unitId;
	}

	public boolean isCustom() {
		return oldMeasurement == null || ARJProductMeasurement.ARJProductMeasurmentCustom.equals(oldMeasurement);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ARJMeasurementUnit)) return false;

		ARJMeasurementUnit that = (ARJMeasurementUnit) o;

		// Units match either by id or by a title that is equal ignoring case; a null title here
		// can only match through the id.
		return getUnitId().equals(that.getUnitId()) || (title != null && title.equalsIgnoreCase(that.title));
	}

	@Override
	public int hashCode() {
		// Units may be equal by title while their ids differ, so all units share one hash code.
		return 0;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public static class MeasurementConverter extends BaseConverter {
		public ARJProductMeasurement convertFrom(int value) {
			return ARJProductMeasurement.parse(value);
		}

		/**
		 * A null measurement is stored as -1.
		 */
		public int convertMeasurementTo(ARJProductMeasurement measurement) {
			if (measurement != null)
				return measurement.getValue();
			return -1;
		}
	}

}
