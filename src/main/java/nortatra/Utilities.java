package nortatra;

/**
 * Unlike the assert keyword, this check runs whether or not the JVM enables assertions.
 */
public class Utilities {
	/**
	 * Useful to have assert functionality not just of the JUNIT test variety. This throws a runtime exception
	 * on purpose so that we can call this to assert a condition within the normal execution of a program.
	 * 
	 * @param bool the condition that must hold
	 */
	public static void assert2(boolean bool) { // assert is already a keyword in java so we have to use something else
		if (bool == false) {
			throw new RuntimeException("Assertion failed");
		}
	}
}
