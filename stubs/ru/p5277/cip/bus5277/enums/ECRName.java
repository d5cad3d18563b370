// Stand-in for the bus library.
package ru.p5277.cip.bus5277.enums;

import c5277_interfaces.enums.ELang;

public enum ECRName {
	ADDRESS("Address"), SENSOR_SENSITIVITY("Sensor sensitivity");

	private final String text;

	ECRName(String _text) { text = _text; }

	public String getText(ELang _lang) { return text; }
}
