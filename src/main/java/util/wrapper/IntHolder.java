/*
 * Wraps one int set at construction; with no setter, it stays fixed.
 */
package util.wrapper;

public class IntHolder {
	private int value;

	public IntHolder(int value) {
		super();
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
