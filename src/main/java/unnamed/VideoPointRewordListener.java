/*
 * Callbacks fired by rewordIfBreakPoint, one for each break point index from 0 to 2.
 */
package unnamed;

public interface VideoPointRewordListener {
	public void reword0();
	public void reword1();
	public void reword2();
}
