/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the members
 * that this extension calls, so that it builds and runs here. The real runtime supplies this class.
 * An object holds one value; reading it as another type throws, as a type mismatch does there.
 */
package com.adobe.fre;

public class FREObject {

	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public String getAsString() {
		return (String) value;
	}

	public int getAsInt() {
		return (Integer) value;
	}
}
