/*
 * An empty class with no members. CustomPicker names the wheel library's ArrayWheelAdapter in full
 * because this class shares its simple name.
 */
package hu.cyravel.plugins.PickerView;

public class ArrayWheelAdapter {
}
