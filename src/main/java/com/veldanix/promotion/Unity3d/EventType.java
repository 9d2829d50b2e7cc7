/*
 * Names the event kinds with fixed integer codes 0 to 4. It parses code strings back into
 * constants and prints each constant as its code.
 */
package com.veldanix.promotion.Unity3d;

public enum EventType {
	ImpressionInter(0),

	ClickInter(1),

	ImpressionSquare(2),

	ClickSquare(3),

	Error(4);

	private final int value;

	private EventType(int value) {
		this.value = value;
	}

	/**
	 * Round-trips with toString: ClickSquare prints "3", and "3" parses back to ClickSquare. Error
	 * covers null and every other string.
	 */
	public static EventType StrToEventType(String type) {

		if (type == null) return Error;

		switch(type)
		{
			case "0":
				return ImpressionInter;
			case "1":
				return ClickInter;
			case "2":
				return ImpressionSquare;
			case "3":
				return ClickSquare;
			default:
				return Error;

		}
	}

	public int GetValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}
}
