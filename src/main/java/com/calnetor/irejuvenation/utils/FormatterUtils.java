package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductMeasurement;
import com.calnetor.irejuvenation.datamodel.ARJProductType;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Utils to use formatting.
 */
public class FormatterUtils {
	

	/**
	 * "yyy" prints the full year, and month names follow the default locale.
	 */
	static SimpleDateFormat BIRTHDAY_FORMATTER = new SimpleDateFormat("MMM d, yyy");

	static NumberFormat sQuantityFormatter = new DecimalFormat("##.##");
	static NumberFormat sQuantityFormatterLong = new DecimalFormat("##.##");

	static NumberFormat sPriceFormat = DecimalFormat.getInstance(Locale.US);
	static NumberFormat sSumFormat  = DecimalFormat.getInstance(Locale.US);
	static NumberFormat sDiscountFormatter  = DecimalFormat.getInstance(Locale.US);

	static final Locale defaultFormatterLocale = Locale.US;

	static {
		DecimalFormatSymbols customSymbols = new DecimalFormatSymbols(defaultFormatterLocale);
		customSymbols.setDecimalSeparator('.');

		DecimalFormat format = new DecimalFormat("##.##", customSymbols);
		format.setGroupingUsed(false);

		sPriceFormat = format;
		// sPriceFormat and sDiscountFormatter are the same object, so settings made on either
		// apply to both.
		sDiscountFormatter = format;

		sQuantityFormatter = (DecimalFormat)format.clone();
		// Up to two decimals, so 1.256 gives "1.26" and 2.0 gives "2".
		sQuantityFormatter.setMaximumFractionDigits(2);

		sQuantityFormatterLong = (DecimalFormat)format.clone();
		// At least two decimals, so 2 gives "2.00".
		sQuantityFormatterLong.setMinimumFractionDigits(2);

		sPriceFormat.setMaximumFractionDigits(2);
		// Always two decimals, so 3.5 gives "3.50"; this also applies to sDiscountFormatter.
		sPriceFormat.setMinimumFractionDigits(2);

		// Keeps US grouping, so 1234.5 gives "1,234.5".
		sSumFormat.setMaximumFractionDigits(2);

		sDiscountFormatter.setMaximumFractionDigits(2);
	}
	
	/**
	 * Formatting date of birth by year, month, day.
	 * @param year
	 * @param monthOfYear
	 * @param dayOfMonth
	 * @return formatted string
	 */
	public static String formatDateOfBirth(int year, int monthOfYear, int dayOfMonth) {

		// monthOfYear is zero-based (0 is January), and the time of day is left at the current
		// time.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return BIRTHDAY_FORMATTER.format(c.getTime());
	}

	/**
	 * Formatting date of birth by Date.
	 * @param date
	 * @return formatted string
	 */
	public static String formatDateOfBirth(Date date) {
		return BIRTHDAY_FORMATTER.format(date.getTime());
	}
	
	
	/**
	 * Formatting to long date format
	 * @param context
	 * @param calendar
	 * @return formatted string
	 */
	public static String formatDateLong(Context context, Calendar calendar) {
		return calendar != null ? formatDateLong(context, calendar.getTime()) : "";
	}

	/**
	 * Formatting to long date format
	 * @param context
	 * @param date
	 * @return formatted string
	 */
	public static String formatDateLong(Context context, Date date) {
		return date != null ? DateFormat.getLongDateFormat(context).format(date) : "";
	}

	/**
	 * Formatting to default date format for locale
	 * @param context
	 * @param date
	 * @return formatted string
	 */
	public static String formatDate(Context context, Date date){
		return date != null ? DateFormat.getDateFormat(context).format(date) : "";
	}
	
	/**
	 * Formatting time format
	 * @param context
	 * @param date
	 * @return formatted string
	 */
	public static String formatTime(Context context, Date date) {
		return date != null ? DateFormat.getTimeFormat(context).format(date) : "";
	}

	/**
	 * Formatting date and time
	 * @param context
	 * @param date
	 * @return formatted string
	 */
	public static String formatDateTime(Context context, Date date) {
		// The date part uses a fixed d/M/yy pattern regardless of locale; only the time follows
		// device settings.
		return date != null ? DateFormat.format("d/M/yy", date) + ", " + formatTime(context, date) : "";
	}

	
	/**
	 * @param context
	 * @param date
	 * @return Return formatted date with time
	 */
	public static String formatDateAtTime(Context context, Date date) {
		return date != null && date != null ? formatDateLong(context, date) + " at " + formatTime(context, date) : "";
	}

	/**
	 * @param context
	 * @param date
	 * @return time ago format. Example "2 days ago", "15 minutes ago"
	 */
	public static String formatTimeAgo(Context context, Date date)
	{
		// Relative to the current time, with second granularity.
		return date == null ? "" : DateUtils.getRelativeTimeSpanString(date.getTime(), Calendar.getInstance().getTimeInMillis(), DateUtils.SECOND_IN_MILLIS).toString();
	}

	/**
	 * @param timeSpan
	 * @param product
	 * @param isOnlyTime
	 * @return depending on product format if timeline format return [HH:]mm:ss format
	 */
	public static String formatProductQuantityLong(double timeSpan, ARJProduct product, boolean isOnlyTime)
	{
		// With no product, isOnlyTime chooses two fixed decimals over up to two decimals.
		if (product == null)
		{
			return isOnlyTime ? formatQuantityLong(timeSpan) : formatQuantity(timeSpan);
		}
		if (product.isTimeLineFormat())
		{
			// Fractions are truncated. 3725.9 gives h=1, m=2, s=5, so "01:02:05". Hours are
			// omitted when zero, so 65 gives "01:05".
			int totalSeconds = (int) timeSpan;
			int h = totalSeconds / 3600;
			int m = (totalSeconds % 3600) / 60;
			int s = (totalSeconds % 3600) % 60;

			StringBuilder builder = new StringBuilder();

			if (h > 0)
			{
				builder.append(intToString(h));
				builder.append(":");
			}

			builder.append(intToString(m));
			builder.append(":");
			builder.append(intToString(s));

			return builder.toString();
		}
		else
		{
			return isOnlyTime ? formatQuantityLong(timeSpan) : formatQuantity(timeSpan);
		}
	}

	/**
	 * @param timeSpan
	 * @param product
	 * @param isOnlyTime
	 * @return depending on product format if timeline format return [HH:]mm:ss format
	 */
	public static String formatProductQuantity(double timeSpan, ARJProduct product, boolean isOnlyTime)
	{
		// isOnlyTime is not used here; non-timeline values always use up to two decimals.
		if (product == null)
		{
			return formatQuantity(timeSpan);
		}
		if (product.isTimeLineFormat())
		{
			int totalSeconds = (int) timeSpan;
			int h = totalSeconds / 3600;
			int m = (totalSeconds % 3600) / 60;
			int s = (totalSeconds % 3600) % 60;

			StringBuilder builder = new StringBuilder();

			if (h > 0)
			{
				builder.append(intToString(h));
				builder.append(":");
			}

			builder.append(intToString(m));
			builder.append(":");
			builder.append(intToString(s));

			return builder.toString();
		}
		else
		{
			return formatQuantity(timeSpan);
		}
	}

	/**
	 * @param value
	 * @return String from integer if integer lower 10 it append "0" before example 1 return "01", if integer more 10 it return only integer to string
	 */
	public static String intToString(int value)
	{
		// Pads only 0..9, so 7 gives "07" while 123 and negative values are left unchanged.
		return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
	}

	/**
	 * Formatting quantity.
	 * @param quantity
	 * @return quantity
	 */
	public static String formatQuantity(double quantity) {
		return sQuantityFormatter.format(quantity);
	}



	/**
	 * Formatting quantity (min 2 fraction digits).
	 * @param quantity
	 * @return quantity
	 */
	public static String formatQuantityLong(double quantity) {
		return sQuantityFormatterLong.format(quantity);
	}


	/**
	 * @param quantity
	 * @return Formatted quantity.
	 */
	public static String formatQuantity(BigDecimal quantity)
	{
		if (quantity != null)
		{
			return sQuantityFormatter.format(quantity);
		}
		return "";
	}


	/**
	 * @param quantity
	 * @param product
	 * @return Formatted quantity with measurement.
	 */
	public static String formatQuantityWithMeasurement(double quantity, ARJProduct product)
	{
		ARJMeasurementUnit measurementUnit = null;
		boolean timeLineFormat = false;
		if (product != null)
		{
			measurementUnit = product.getMeasurementUnit();

			timeLineFormat = product.isTimeLineFormat();
		}
		// Singular only when the quantity is exactly 1.
		boolean isSinglular = quantity == 1.;

		// measurement can be custom only when measurementUnit is non-null, so the custom branch
		// below can dereference it.
		ARJProductMeasurement measurement = measurementUnit != null? measurementUnit.getOldMeasurement() : null;

		if (measurement == null)
		{
			measurement = ARJProductMeasurement.ARJProductMeasurementNone;
		}

		String template = "";
		switch (measurement) {
			case ARJProductMeasurmentCustom:
				// "%%" yields a literal "%quantity%" followed by the unit's localized title.
				template = String.format("%%quantity%% %s", measurementUnit.getLocalizedLongTitle(MainApplication.getInstance()));
				break;
			case ARJProductMeasurementTime:
				template = isSinglular ? "%quantity% second" : "%quantity% seconds";
				break;
			case ARJProductMeasurementMl:
				template = MainApplication.getInstance().getString(R.string.quantity_ml);
				break;
			case ARJProductMeasurementSpeywood:
				if (isSinglular) {
					template = MainApplication.getInstance().getString(R.string.quantity_speywood);
				} else {
					template = MainApplication.getInstance().getString(R.string.quantity_speywoods);
				}
				break;
			case ARJProductMeasurementMillimeters:
				template = (isSinglular ? "%quantity% millimeter" : "%quantity% millimeters");
				break;
			case ARJProductMeasurementUnit:
				template = MainApplication.getInstance().getString(isSinglular ? R.string.quantity_unit : R.string.quantity_units);
				break;
			// With no measurement the template stays empty, so the result is "" unless the
			// timeline format applies.
			default:
				break;
		}


		if (timeLineFormat)
		{
			// Timeline quantities are shown as a clock with no unit text.
			template = "%quantity%";
		}

		return template.replace("%quantity%", formatProductQuantity(quantity, product, false));
	}

	/**
	 * @param context
	 * @param maskType
	 * @return Get formatted type for mask type
	 */
	public static String formatProcedureMaskType(Context context, ARJMaskType maskType)
	{
		if (maskType != null)
		{
			// Only the faces mask has its own label; every other type, like null, shows the
			// no-overlay text.
			switch (maskType) {
				case ARJMaskTypeFaces:
					return context.getString(R.string.faces_masks);
				default:
					return context.getString(R.string.no_overlay);
			}
		}
		else
		{
			return context.getString(R.string.no_overlay);
		}
	}


	/**
	 * @param price
	 * @return Format object as price.
	 */
	public static String formatPrice(Object price) {
		if (price != null) {
			// BigDecimal goes through double; other non-Number objects make the format call throw
			// IllegalArgumentException.
			return (price instanceof BigDecimal ?
					sPriceFormat.format(((BigDecimal)price).doubleValue()) : sPriceFormat.format(price));
		}
		return null;
	}

	/**
	 * @param vat
	 * @return Format object as VAT percent.
	 */
	public static String formatVATPercent(Object vat) {
		if (vat != null) {
			return (vat instanceof BigDecimal ? sPriceFormat.format(((BigDecimal)vat).doubleValue()) : sPriceFormat.format(vat));
		}
		return null;
	}

	/**
	 * @param vat
	 * @return Format object as VAT rate percent.
	 */
	public static String formatVatRateAsPercent(Object vat) {
		// A rate given as a fraction is scaled to percent, so 0.2 gives "20.00". Non-numbers give
		// null.
		if (vat instanceof Number) {
			return formatVATPercent(((Number)vat).doubleValue() * 100);
		}
		return null;
	}

	/**
	 * @param sum
	 * @return Format object as price sum.
	 */
	public static String formatSum(Object sum) {
		if (sum instanceof Number) {
			// Zero uses the price format to give "0.00"; other sums get up to two decimals with
			// grouping. Non-numbers give "".
			if (((Number)sum).doubleValue() == 0) {
				return sPriceFormat.format(sum);
			}
			return sSumFormat.format(sum);
		}
		return "";
	}

	/**
	 * @param price
	 * @return Format object as price with currency symbol.
	 */
	public static String formatPriceWithCurrency(double price)
	{
		return currencySymbol() + sPriceFormat.format(price);
	}

	/**
	 * @param discountValue
	 * @return Format object as price discount.
	 */
	public static String formatDiscount(Object discountValue) {
		if (discountValue != null) {
			// Because sDiscountFormatter is the sPriceFormat instance, both branches format the
			// same way.
			if (discountValue instanceof Number && ((Number)discountValue).doubleValue() == 0) {
				return sPriceFormat.format(discountValue);
			}
			return sDiscountFormatter.format(discountValue);
		}
		return null;
	}

	/**
	 * @param text
	 * @param toHighlight
	 * @return Formatted string with highlighting
	 */
	public static SpannableString highlightSequence(String text, String toHighlight) {
		SpannableString spannableString = new SpannableString(text);

		// Only the first occurrence is marked. toHighlight must occur in text; otherwise the start
		// index is -1 and setSpan throws.
		int highlightStartIndex = text.indexOf(toHighlight);
		int highlightEndIndex = highlightStartIndex + toHighlight.length();

		// With exclusive-inclusive spans, text inserted at the end of the match is styled too.
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), highlightStartIndex, highlightEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.YELLOW);
		spannableString.setSpan(backgroundColorSpan, highlightStartIndex, highlightEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return spannableString;
	}

	/**
	 * @return Get currency sign by region.
	 */
	public static String currencySymbol() {
		// The regional symbol is only a fallback: the default locale's currency replaces it. If
		// that lookup throws, for example on a locale without a country, the fallback is kept.
		String symbol = ARJHelper.isNorthAmerica() ? "$" : "\u20AC";

		try {
			if (Build.VERSION.SDK_INT >= 19) {
				symbol = Currency.getInstance(Locale.getDefault()).getSymbol();
			}
		} catch (Exception e) {
			//Ignore
		}
		return symbol;
	}

	/**
	 * Get title by product type
	 * @param context
	 * @param type
	 * @return select laboratory if product type don't have manufacturer, manufacturer for product
	 */
	public static String formatSelectLaboratoryField(Context context, ARJProductType type)
	{
		// type must be non-null, because switching on a null enum throws.
		switch (type) {
			case ARJProductTypeMicroneedling:
			case ARJProductTypeRadioFrequency:
			{
				return context.getString(R.string.manufacturer);
			}
			default:
			{
				 return context.getString(R.string.select_laboratory);
			}
		}
	}

	/**
	 * @param context
	 * @param formatString
	 * @return Get title for radio frequency mode
	 */
	public static String formatRadioFrequencyMode(Context context, String formatString)
	{
		// Only 1 maps to resistive; every other value, including unparsable ones, maps to
		// capacitive.
		switch (Utils.stringToInt(formatString)) {
			case 0:
				return context.getString(R.string.mode_capacitive);
			case 1:
				return context.getString(R.string.mode_resitive);
		}
		return context.getString(R.string.mode_capacitive);
	}


	/**
	 * @param value
	 * @return Get formatted integer value from integer or double value
	 */
	public static String formatIntValue(Object value)
	{
		// Fractions are truncated, so 2.9 gives "2". Null and non-numbers give "".
		if (value != null && value instanceof Number)
		{
			return String.valueOf(((Number)value).intValue());
		}
		return "";
	}
}
