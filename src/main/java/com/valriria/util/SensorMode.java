package com.valriria.util;

public class SensorMode {

	/**
	 * Receives what a sensor gesture concluded.
	 */
	public interface ConclusionListener {
		/**
		 * Three separate callbacks; which one fires is up to the code that reports the result.
		 */
		void onStringResult(String result);

		void onResult();

		void onIntResult(int index);
	}
}
