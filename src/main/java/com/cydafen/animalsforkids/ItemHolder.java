/*
 * Holds a row's drawable resource id, its text and a switched position, all set by the
 * constructor.
 */
package com.cydafen.animalsforkids;

public class ItemHolder
{
	int itemResId;
	String itemText;
	int switchedPosition;
	
	public ItemHolder(int itemResId, int index, String itemText, int switchedPosition)
	{
		this.itemResId = itemResId;
		this.itemText = itemText;
		this.switchedPosition = switchedPosition;
	}
}
