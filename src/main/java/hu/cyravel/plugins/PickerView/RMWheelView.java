/*
 * Drives a set of wheel pickers for a date, a date with time, a time, a float, an integer, a pair
 * of integers and a string list, all built on WheelView widgets. Each show method stores the
 * caller's listener and a WheelType. It then fills the matching wheels with numeric or array
 * adapters and positions them from the starting values. processResponse later reads the current
 * wheel indexes for the stored type and turns them into a Calendar, a number, an index or an index
 * pair. It hands that result to the listener once and then clears the listener. Wheel positions
 * are zero-based indexes, not values, so offsets such as MIN_BIRTH_YEAR and the stored minimums
 * are added back when reading, and year or month changes rebuild the day wheel through updateDays.
 */
package hu.cyravel.plugins.PickerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Implements View.OnClickListener so that initView can register this object on the OK and cancel
 * buttons.
 */
public class RMWheelView implements View.OnClickListener {
    public static final String TAG = "RMWheelView";

    /**
     * Set by each show method and cleared by processResponse right after delivery, so one show
     * call leads to at most one onSelect from processResponse.
     */
    private RMWheelSelectListener currentListener;
    /**
     * Selects the branch of processResponse that reads the wheels; each show method sets it, and
     * hideWheels puts it back to NONE.
     */
    private WheelType currentWheelType = WheelType.NONE;
    /**
     * Value shown at index 0 of the float round wheel; processResponse adds it to the selected
     * index to get the real whole part.
     */
    private int floatPickerMinValue;
    /**
     * Value shown at index 0 of the decimal wheel; it is added back to the selected index in
     * processResponse.
     */
    private int decimalPickerMinValue;

    /**
     * Year shown at index 0 of both year wheels, so year = index + 1900 in both directions; for
     * example, index 123 is 2023.
     */
    static final int MIN_BIRTH_YEAR = 1900;

    private WheelView pickerYearWheelView;
    private WheelView pickerMonthWheelView;
    private WheelView pickerDayWheelView;


    // Float
    private WheelView roundFloatWheelView;
    private WheelView fractionFloatWheelView;
    private WheelView floatMeasureWheelView;

    // Decimal
    private WheelView decimalWheelView;
    private WheelView decimalMeasureWheelView;


    // String
    private WheelView stringWheelView;

    // Time
    private WheelView hourWheelView;
    private WheelView minWheelView;


    // Date + Time
    private WheelView dateTimeYearWheelView;
    private WheelView dateTimeMonthWheelView;
    private WheelView dateTimeDayWheelView;
    private WheelView dateTimeHourWheelView;
    private WheelView dateTimeMinWheelView;


    private LinearLayout pickerLinearLayout;
    private LinearLayout datePickerLinearLayout;
    private LinearLayout dateTimePickerLinearLayout;
    private LinearLayout floatPickerLinearLayout;
    private LinearLayout decimalPickerLinearLayout;
    private LinearLayout timePickerLinearLayout;
    private LinearLayout stringPickerLinearLayout;
    private Button pickerOkButton;
    private Button pickerCancelButton;
    private TextView textViewTitle;

    private final Activity containerActivity;
    /**
     * May be null; when present, updateDays takes the day adapters' context from it instead of
     * from the activity.
     */
    private final View containerView;

    /**
     * Twelve labels in Calendar.MONTH order, so a month wheel index is also the zero-based month
     * number that processDate stores.
     */
    static final String[] MONTHS = new String[] {
        "Janu\u0102\u02c7r","Febru\u0102\u02c7r","M\u0102\u02c7rcius","\u0102\ufffdprilis","M\u0102\u02c7jus","J\u0102\u015fnius","J\u0102\u015flius", "Augusztus",
        "Szeptember", "Okt\u0102\u0142ber", "November", "December"
    };

    /**
     * Shorter labels used by the date-and-time picker, indexed the same way as MONTHS.
     */
    static final String[] MON = new String[] {
        "Jan","Feb","M\u0102\u02c7r","\u0102\ufffdpr","M\u0102\u02c7j","J\u0102\u015fn","J\u0102\u015fl", "Aug",
        "Sept", "Okt", "Nov", "Dec"
    };

    /**
     * With no container view, updateDays falls back to the activity as the context for its day
     * adapters.
     */
    public RMWheelView(final Activity containerActivity) {
        this(containerActivity, null);
    }

    public RMWheelView(final Activity containerActivity, final View containerView) {
        super();
        this.containerActivity = containerActivity;
        this.containerView = containerView;
        initView();
    }

    /**
     * Hides every picker group, both measure wheels and the title, and sets the type to NONE so
     * that processResponse takes its default branch until another show method runs.
     */
    private void hideWheels() {
        pickerLinearLayout.setVisibility(View.GONE);
        floatPickerLinearLayout.setVisibility(View.GONE);
        floatMeasureWheelView.setVisibility(View.GONE);
        decimalPickerLinearLayout.setVisibility(View.GONE);
        decimalMeasureWheelView.setVisibility(View.GONE);
        datePickerLinearLayout.setVisibility(View.GONE);
        dateTimePickerLinearLayout.setVisibility(View.GONE);
        stringPickerLinearLayout.setVisibility(View.GONE);
        timePickerLinearLayout.setVisibility(View.GONE);
        textViewTitle.setVisibility(View.GONE);
        currentWheelType = WheelType.NONE;
    }

    /**
     * Sends clicks on both buttons to onClick of this object.
     */
    private void initView() {
        pickerOkButton.setOnClickListener(this);
        pickerCancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
    }

    /**
     * The incoming response is replaced according to the stored type. DATE, TIME and DATE_TIME
     * give a Calendar, FLOAT gives a Float, DECIMAL and STRING give an Integer, and DOUBLE_DECIMAL
     * gives an Integer array. Only NONE passes the argument through unchanged.
     */
    private void processResponse(Object response) {
        switch(currentWheelType) {
            case DATE:
                response = processDate(response);
                break;
            case TIME:
                response = processTime(response);
                break;
            case FLOAT:
                float currentFloat = roundFloatWheelView.getCurrentItem();
                int currentFraction = fractionFloatWheelView.getCurrentItem();
                // The fraction wheel holds hundredths from 0 to 99, so index 25 becomes 0.25.
                float power = currentFraction / 100f;
                // Example: min 0, round index 2 and fraction index 50 give 0 + (2 + 0.5) = 2.5f.
                // With min 5, round index 3 and fraction 25, the result is 8.25f.
                response = floatPickerMinValue + (currentFloat + power);
                break;
            case DECIMAL:
                // Example: min 10 and index 4 give the Integer 14.
                response = decimalPickerMinValue + decimalWheelView.getCurrentItem();
                break;
            case STRING:
                // Delivers the selected index as an Integer; the string itself is not looked up
                // here.
                response = stringWheelView.getCurrentItem();
                break;
            case DOUBLE_DECIMAL:
                int roundInt = roundFloatWheelView.getCurrentItem();
                int fractionInt = fractionFloatWheelView.getCurrentItem();
                // Both are raw wheel indexes; roundMin and fractionMin are not added back here.
                response = new Integer[] { roundInt, fractionInt};
                break;
            case DATE_TIME:
                response = processDateTime(response);
                break;
            default:
                // The response passed in then goes to the listener unchanged.
                Log.w(TAG, "processResponse - Unknown WheelType");
                break;
        }

        if (currentListener != null) {
            currentListener.onSelect(response);
        }
        // Cleared even when it was null, so a second call without a new show call delivers
        // nothing.
        currentListener = null;
    }

    /**
     * Builds the date from the three date wheels: year index plus MIN_BIRTH_YEAR, the month index
     * used directly as the zero-based Calendar.MONTH, and the day index plus one.
     */
    private Object processDate(Object response) {
        int currentYearItem = pickerYearWheelView.getCurrentItem();
        int currentMonthItem = pickerMonthWheelView.getCurrentItem();
        int currentDayItem = pickerDayWheelView.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time taken by getInstance, so the fields that are not set
        // below fall back to calendar defaults instead of the current moment.
        calendar.clear();

        calendar.set(Calendar.YEAR, currentYearItem + MIN_BIRTH_YEAR);
        calendar.set(Calendar.MONTH, currentMonthItem);
        // Day wheel index 14 is day 15, because the day adapter starts at 1.
        calendar.set(Calendar.DAY_OF_MONTH, currentDayItem + 1);
        return calendar;
    }

    /**
     * Both time wheels start at 0, so each index equals the hour or minute it shows.
     */
    private Object processTime(Object response) {
        int currentHourItem = hourWheelView.getCurrentItem();
        int currentMinItem = minWheelView.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.set(Calendar.HOUR, currentHourItem);
        calendar.set(Calendar.MINUTE, currentMinItem);

        return calendar;
    }

    /**
     * Same date mapping as processDate, plus the hour index stored as HOUR_OF_DAY, which matches
     * the 0 to 23 range of the hour wheel.
     */
    private Object processDateTime(Object response) {
        int currentYearItem = dateTimeYearWheelView.getCurrentItem();
        int currentMonthItem = dateTimeMonthWheelView.getCurrentItem();
        int currentDayItem = dateTimeDayWheelView.getCurrentItem();
        int currentHourItem = dateTimeHourWheelView.getCurrentItem();
        int currentMinItem = dateTimeMinWheelView.getCurrentItem();


        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.set(Calendar.YEAR, currentYearItem + MIN_BIRTH_YEAR);
        calendar.set(Calendar.MONTH, currentMonthItem);
        calendar.set(Calendar.DAY_OF_MONTH, currentDayItem + 1);

        calendar.set(Calendar.HOUR_OF_DAY, currentHourItem);
        calendar.set(Calendar.MINUTE, currentMinItem);

        return calendar;
    }

    // Date

    public final void showDatePicker(final String titleText, final Calendar currentCal,
                                     final RMWheelSelectListener listener) {

        // Listener and type are stored first, so a later processResponse reads the date wheels;
        // then the outer and date groups are shown.
        currentListener = listener;
        currentWheelType = WheelType.DATE;
        pickerLinearLayout.setVisibility(View.VISIBLE);
        datePickerLinearLayout.setVisibility(View.VISIBLE);

        // With a null title, the title view keeps whatever visibility and text it already had.
        if (titleText != null) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(titleText);
        }

        // 200 items from 1900 to 2099; the index for a year is year minus MIN_BIRTH_YEAR, both
        // here and in processDate.
        final NumericWheelAdapter yearAdapter = new NumericWheelAdapter(containerActivity, MIN_BIRTH_YEAR, 2099, "%03d");
        yearAdapter.setTextSize(18);

        final ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<>(containerActivity, MONTHS);
        monthAdapter.setTextSize(18);

        // getMaximum is the largest day any month can have (31 for a Gregorian calendar), not the
        // length of currentCal's month; updateDays narrows the wheel once the year or month wheel
        // changes.
        final int maxDaysInCurrentMonth = currentCal.getMaximum(Calendar.DAY_OF_MONTH);

        final NumericWheelAdapter dayAdapter = new NumericWheelAdapter(containerActivity, 1,
            maxDaysInCurrentMonth, "%02d");
        dayAdapter.setTextSize(18);


        pickerYearWheelView.setViewAdapter(yearAdapter);
        // Example: a 2023 calendar selects index 123.
        pickerYearWheelView.setCurrentItem(currentCal.get(Calendar.YEAR) - MIN_BIRTH_YEAR);

        pickerMonthWheelView.setViewAdapter(monthAdapter);
        pickerMonthWheelView.setCurrentItem(currentCal.get(Calendar.MONTH));
        // Cyclic, so scrolling past December wraps to January.
        pickerMonthWheelView.setCyclic(true);

        pickerDayWheelView.setViewAdapter(dayAdapter);
        // Day of month is 1-based and the adapter starts at 1, hence the minus one; day 15 is
        // index 14.
        pickerDayWheelView.setCurrentItem(currentCal.get(Calendar.DAY_OF_MONTH) - 1);
        pickerDayWheelView.setCyclic(true);


        // A change of year or month can change the month's length, so both rebuild the day wheel;
        // the day wheel has no listener of its own.
        OnWheelChangedListener listenerOnWheelChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(pickerYearWheelView, pickerMonthWheelView, pickerDayWheelView);
            }
        };
        pickerYearWheelView.addChangingListener(listenerOnWheelChanged);
        pickerMonthWheelView.addChangingListener(listenerOnWheelChanged);
    }

    // Date + time

    public void showDateTimePicker(final Calendar currentCal,
                                   final String titleText,
                                   final RMWheelSelectListener listener) {

        // Same flow as showDatePicker, but currentCal comes first in the parameters and the wheels
        // are the date-time set.
        currentListener = listener;
        currentWheelType = WheelType.DATE_TIME;
        pickerLinearLayout.setVisibility(View.VISIBLE);
        dateTimePickerLinearLayout.setVisibility(View.VISIBLE);

        if (titleText != null) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(titleText);
        }

        final NumericWheelAdapter yearAdapter = new NumericWheelAdapter(containerActivity, MIN_BIRTH_YEAR, 2099, "%03d");
        yearAdapter.setTextSize(18);

        final ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<>(containerActivity, MON);
        monthAdapter.setTextSize(18);

        // As in showDatePicker, this starts the day wheel at the largest possible month length
        // until updateDays runs.
        final int maxDaysInCurrentMonth = currentCal.getMaximum(Calendar.DAY_OF_MONTH);

        final NumericWheelAdapter dayAdapter = new NumericWheelAdapter(containerActivity, 1,
            maxDaysInCurrentMonth, "%02d");
        dayAdapter.setTextSize(18);


        // The hour adapter runs from 0 to 23, so HOUR_OF_DAY can serve directly as the index
        // below.
        final NumericWheelAdapter hourAdapter = new NumericWheelAdapter(containerActivity, 0, 23,
            "%02d");
        hourAdapter.setTextSize(18);

        final NumericWheelAdapter minAdapter = new NumericWheelAdapter(containerActivity, 0, 59,
            "%02d");
        minAdapter.setTextSize(18);



        dateTimeYearWheelView.setViewAdapter(yearAdapter);
        dateTimeYearWheelView.setCurrentItem(currentCal.get(Calendar.YEAR) - MIN_BIRTH_YEAR);

        dateTimeMonthWheelView.setViewAdapter(monthAdapter);
        dateTimeMonthWheelView.setCurrentItem(currentCal.get(Calendar.MONTH));
        dateTimeMonthWheelView.setCyclic(true);

        dateTimeDayWheelView.setViewAdapter(dayAdapter);
        dateTimeDayWheelView.setCurrentItem(currentCal.get(Calendar.DAY_OF_MONTH) - 1);
        dateTimeDayWheelView.setCyclic(true);

        dateTimeHourWheelView.setViewAdapter(hourAdapter);
        dateTimeHourWheelView.setCurrentItem(currentCal.get(Calendar.HOUR_OF_DAY));
        dateTimeHourWheelView.setCyclic(true);

        dateTimeMinWheelView.setViewAdapter(minAdapter);
        dateTimeMinWheelView.setCurrentItem(currentCal.get(Calendar.MINUTE));
        dateTimeMinWheelView.setCyclic(true);

        // Only year and month changes rebuild the day wheel; hour and minute changes have no
        // effect on it.
        OnWheelChangedListener listenerOnWheelChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(dateTimeYearWheelView, dateTimeMonthWheelView, dateTimeDayWheelView);
            }
        };
        dateTimeYearWheelView.addChangingListener(listenerOnWheelChanged);
        dateTimeMonthWheelView.addChangingListener(listenerOnWheelChanged);
    }

    // Decimal

    public final void showDecimalPicker(final int current, final int min, final int max,
                                        final String titleText, final RMWheelSelectListener listener) {
        // Passes null format and null measure, so the adapter uses its own default formatting and
        // the measure wheel's visibility is left unchanged.
        showDecimalPicker(current, min, max, null, null, titleText, listener);
    }

    public final void showDecimalPicker(final int current, final int min, final int max,
                                        final String format, final String measure,
                                        final String titleText, final RMWheelSelectListener listener) {
        currentListener = listener;
        currentWheelType = WheelType.DECIMAL;

        // Kept for processResponse, which adds it to the selected index.
        decimalPickerMinValue = min;

        if (titleText != null ) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(titleText);
        }

        pickerLinearLayout.setVisibility(View.VISIBLE);
        decimalPickerLinearLayout.setVisibility(View.VISIBLE);

        NumericWheelAdapter decimalAdapter;
        // The three-argument constructor is used when no format is given.
        if (format != null) {
            decimalAdapter = new NumericWheelAdapter(containerActivity, min, max, format);
        } else {
            decimalAdapter = new NumericWheelAdapter(containerActivity, min, max);
        }

        decimalWheelView.setViewAdapter(decimalAdapter);

        // Shows a one-item wheel holding only the measure label, placed beside the numbers.
        if (measure != null) {
            decimalMeasureWheelView.setVisibility(View.VISIBLE);
            final ArrayWheelAdapter<String> measureAdapter = new ArrayWheelAdapter<>(containerActivity, new String[] {measure});
            decimalMeasureWheelView.setViewAdapter(measureAdapter);
        }

        // current is an index, not a value: with min 10, an index of 4 selects the value 14.
        decimalWheelView.setCurrentItem(current);
    }

    // Double Decimal

    public final void showDoubleDecimalPicker(final int roundCurrent, final int fractionCurrent,
                                final int roundMin, final int fractionMin,
                                final int roundMax, final int fractionMax, final String measure, final String titleText,
                                final RMWheelSelectListener listener) {

        // Fills the same round and fraction wheels as the float picker, but with caller-given
        // bounds and no cyclic fraction. The starting arguments are indexes, so with roundMin 5 a
        // roundCurrent of 2 shows 07.
        currentListener = listener;
        currentWheelType = WheelType.DOUBLE_DECIMAL;

        if (titleText != null ) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(titleText);
        }

        pickerLinearLayout.setVisibility(View.VISIBLE);
        floatPickerLinearLayout.setVisibility(View.VISIBLE);

        NumericWheelAdapter roundAdapter = new NumericWheelAdapter(containerActivity, roundMin, roundMax, "%02d");

        roundFloatWheelView.setViewAdapter(roundAdapter);
        roundFloatWheelView.setCurrentItem(roundCurrent);


        // Unlike showFloatPicker, the fraction wheel keeps its cyclic setting from earlier use and
        // is not changed here.
        NumericWheelAdapter fractionAdapter = new NumericWheelAdapter(containerActivity, fractionMin, fractionMax, "%02d");
        fractionFloatWheelView.setViewAdapter(fractionAdapter);
        fractionFloatWheelView.setCurrentItem(fractionCurrent);

        if (measure != null) {
            floatMeasureWheelView.setVisibility(View.VISIBLE);
            final ArrayWheelAdapter<String> measureAdapter = new ArrayWheelAdapter<>(containerActivity, new String[] {measure});
            floatMeasureWheelView.setViewAdapter(measureAdapter);
        }

    }

    // Float

    public final void showFloatPicker(final float current, final int minRound, final int maxRound,
                                 final String titleText,  final RMWheelSelectListener listener) {

        // Null formats fall back to two-digit padding, and a null measure leaves the measure wheel
        // untouched.
        showFloatPicker(current, minRound, maxRound, null, null, null, titleText, listener);
    }

    public final void showFloatPicker(final float current,
                                final int minRound, final int maxRound,
                                final String roundFormat, final String fractionFormat,
                                final String measure, final String titleText,
                                final RMWheelSelectListener listener) {

        currentListener = listener;

        currentWheelType = WheelType.FLOAT;
        // Kept for processResponse, which adds it to the round wheel index.
        floatPickerMinValue = minRound;

        if (titleText != null ) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(titleText);
        }

        pickerLinearLayout.setVisibility(View.VISIBLE);
        floatPickerLinearLayout.setVisibility(View.VISIBLE);

        // Two-digit padding unless the caller gives its own format.
        String validRoundFormat = roundFormat != null ? roundFormat : "%02d";
        NumericWheelAdapter roundAdapter = new NumericWheelAdapter(containerActivity, minRound, maxRound, validRoundFormat);

        roundFloatWheelView.setViewAdapter(roundAdapter);

        final String validFractionFormat = fractionFormat != null ? fractionFormat : "%02d";
        // Hundredths from 0 to 99; cyclic, so scrolling past 99 wraps to 00.
        NumericWheelAdapter fractionAdapter = new NumericWheelAdapter(containerActivity, 0, 99, validFractionFormat);
        fractionFloatWheelView.setViewAdapter(fractionAdapter);
        fractionFloatWheelView.setCyclic(true);

        if (measure != null) {
            floatMeasureWheelView.setVisibility(View.VISIBLE);
            final ArrayWheelAdapter<String> measureAdapter = new ArrayWheelAdapter<>(containerActivity, new String[] {measure});
            floatMeasureWheelView.setViewAdapter(measureAdapter);
        }

        // The whole part is used directly as an index, so 2.5 selects index 2; with minRound 0
        // that index shows 02.
        roundFloatWheelView.setCurrentItem((int) current);
        // The fraction is cut to hundredths and truncated: 2.5 gives (0.5 * 100) = 50.
        int fractionCurrent = (int) ((current - (int)current) * 100);
        fractionFloatWheelView.setCurrentItem(fractionCurrent);
    }

    // String

    public final void showStringPicker(final int current, final String[] elements,
                                final String titleText, final RMWheelSelectListener listener) {

        // Listener and type are stored before the wheel is filled, in the same way as the other
        // show methods.
        currentListener = listener;

        currentWheelType = WheelType.STRING;

        if (titleText != null ) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(titleText);
        }

        pickerLinearLayout.setVisibility(View.VISIBLE);
        stringPickerLinearLayout.setVisibility(View.VISIBLE);

        ArrayWheelAdapter<String> elementsAdapter = new ArrayWheelAdapter<>(containerActivity, elements);
        stringWheelView.setViewAdapter(elementsAdapter);
        // current is an index into elements.
        stringWheelView.setCurrentItem(current);
    }

    // Time

    public final void showTimePicker(final String titleText, final RMWheelSelectListener listener) {
        // With no calendar, the wheels start at 12:00.
        showTimePicker(null, titleText, listener);
    }

    public final void showTimePicker(final Calendar currentCal, final String titleText,
                                     final RMWheelSelectListener listener) {

        // Defaults that are used only when currentCal is null.
        int initHour = 12;
        int initMin = 0;

        if (currentCal != null) {
            // HOUR_OF_DAY runs from 0 to 23, the same range as the hour wheel, so it can serve
            // directly as the index.
            initHour = currentCal.get(Calendar.HOUR_OF_DAY);
            initMin = currentCal.get(Calendar.MINUTE);
        }

        currentListener = listener;

        currentWheelType = WheelType.TIME;
        pickerLinearLayout.setVisibility(View.VISIBLE);
        timePickerLinearLayout.setVisibility(View.VISIBLE);

        if (titleText != null ) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(titleText);
        }

        // The format adds fixed text after the two-digit hour; the minute format below does the
        // same for minutes.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(containerActivity, 0, 23, "%02d \u0102\u0142");
        hourWheelView.setViewAdapter(hourAdapter);
        hourWheelView.setCurrentItem(initHour);
        hourWheelView.setCyclic(true);


        NumericWheelAdapter minAdapter = new NumericWheelAdapter(containerActivity, 0, 59, "%02d p");
        minWheelView.setViewAdapter(minAdapter);
        minWheelView.setCurrentItem(initMin);
        minWheelView.setCyclic(true);
    }

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {

        // Today is read before the calendar is moved, so the highlighted day reflects the real
        // current date.
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 first, so that today's day past the chosen month's end doesn't roll the month over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, MIN_BIRTH_YEAR + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // Length of the chosen month in the chosen year: February 2024 gives 29 and February 2023
        // gives 28.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        NumericWheelAdapter dayAdapter;
        // The day adapter takes its context from the container view when there is one, and from
        // the activity otherwise.
        if (containerView != null) {
            // The highlighted item is the one whose index equals today's day of month minus one.
            dayAdapter = new DateNumericAdapter(containerView.getContext(), 1, maxDays,
                today - 1);
        } else  {
            dayAdapter = new DateNumericAdapter(containerActivity, 1, maxDays,
                today - 1);
        }
        day.setViewAdapter(dayAdapter);

        // Keeps the chosen day inside the new month: with day 31 (index 30) selected and February
        // 2024 chosen, min(29, 31) = 29 moves the wheel, animated, to index 28.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }


    /**
     * The type of response depends on the picker: a Calendar for the date, time and date-time
     * pickers, a Float for the float picker, an Integer for the decimal picker and for the string
     * picker's index, and an Integer array for the double decimal picker.
     */
    public interface RMWheelSelectListener {
        void onSelect(Object response);
    }

    /**
     * A numeric adapter that draws one item, the one whose index equals current, in a fixed opaque
     * colour, and draws every item in a sans-serif typeface.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        /**
         * Index of the item being built; getItem updates it on each call.
         */
        private int currentItem;
        private final int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Compares the index stored by getItem with the index to highlight; in updateDays that
            // is today's day of month minus one.
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Stored before delegating, so configureTextView, when it runs for this item, sees the
            // index being built.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Array version of DateNumericAdapter: it highlights the item whose index equals current and
     * uses a text size of 16 and a sans-serif typeface.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        private int currentItem;
        private final int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * value matches the declaration order for these constants, but the Parcelable methods use
     * ordinal(), so a value changed through setValue is not written to a Parcel.
     */
    public enum WheelType implements Parcelable {
        NONE(0), DATE(1), TIME(2), FLOAT(3), DECIMAL(4), STRING(5), DOUBLE_DECIMAL(6), DATE_TIME(7);

        private int value;

        private WheelType(int value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the ordinal; createFromParcel uses it to find the constant again.
            dest.writeInt(this.ordinal());
        }

        public static final Parcelable.Creator<WheelType> CREATOR = new Parcelable.Creator<WheelType>(){
            @Override
            public WheelType createFromParcel(Parcel source) {
                // An int outside 0 to 7 throws ArrayIndexOutOfBoundsException.
                return WheelType.values()[source.readInt()];
            }

            @Override
            public WheelType[] newArray(int size) {
                // Required by Parcelable.Creator for typed array creation.
                return new WheelType[size];
            }
        };

        public int getValue() {
            return value;
        }

        /**
         * Changes the value for every user of this constant, because enum constants are shared.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
