package com.bravodex.checktwo.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items count
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by its index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * Gets maximum item length. It is used to determine the wheel width.
	 * 
	 * @return the maximum length of item texts
	 */
	public int getMaximumLength();
}
