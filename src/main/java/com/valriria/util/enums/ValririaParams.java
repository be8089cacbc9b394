package com.valriria.util.enums;

public enum ValririaParams {
	/** the countdown label "ins", shown with the seconds after its first two characters: "in 12 s" */
	reciprocal("aW5z");

	private final String value;

	ValririaParams(String value) {
		this.value = value;
	}

	/** the value in Base64 */
	public String getValue() {
		// Returned as stored, still encoded; callers decode it themselves.
		return value;
	}
}
