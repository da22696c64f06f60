/*
 * Builds moves through each of the three Move constructors (combined "e2-e4" text, separate square
 * strings, and x/y coordinates) and checks square names, coordinates, clock time, color and
 * equality.
 */
package nortatra.chess;

import junit.framework.TestCase;

public class MoveTest extends TestCase {

	private Move pawnMv, pawnMv2, knightMv, kMv, bishopMv;

	protected void setUp() {
		pawnMv = new Move("e2-e4", true, 300000);
		pawnMv2 = new Move("e2", "e4", true, 300000);
		// Upper-case squares are lowered, so this reads back as g1 and f3.
		knightMv = new Move("G1","F3", false, 290000);
		kMv = new Move("g1-f3",true,1000);
		// (5, 0) to (4, 1) is f1 to e2: x counts files from a and y counts ranks from 1.
		bishopMv = new Move(5, 0, 4, 1, true, 100);
	}

	public void testStart() {
		assertEquals(pawnMv.getStartString(), "e2");
		assertEquals(knightMv.getStartString(), "g1");
		assertEquals(bishopMv.getStartString(), "f1");
		int[] x = pawnMv.getStartXY();
		assertTrue(x[Move.XX] == 4);
		assertTrue(x[Move.YY] == 1);
		int[] y = knightMv.getStartXY();
		assertTrue(y[0] == 6);
		assertTrue(y[1] == 0);
		int[] z = bishopMv.getStartXY();
		assertTrue(z[0] == 5);
		assertTrue(z[1] == 0);
	}

	public void testEnd() {
		assertEquals(pawnMv.getEndString(), "e4");
		assertEquals(knightMv.getEndString(), "f3");
		assertEquals(bishopMv.getEndString(), "e2");
		int[] x = pawnMv.getEndXY();
		assertTrue(x[Move.XX] == 4);
		assertTrue(x[Move.YY] == 3);
		int[] y = knightMv.getEndXY();
		assertTrue(y[0] == 5);
		assertTrue(y[1] == 2);
		int[] z = bishopMv.getEndXY();
		assertTrue(z[0] == 4);
		assertTrue(z[1] == 1);
	}

	public void testPlayerTime() {
		assertTrue(pawnMv.getTimeLeft() == 300000);
		assertTrue(knightMv.getTimeLeft() == 290000);
		assertTrue(bishopMv.getTimeLeft() == 100);
		assertTrue(pawnMv.getWhiteMove());
		assertTrue(bishopMv.getWhiteMove());
		assertTrue(!knightMv.getWhiteMove());
	}

	public void testEquals() {
		// true if they have same start and end (String) locations and colors match
		assertTrue(pawnMv.equals(pawnMv2));
		// false if any of above are different
		assertTrue(!pawnMv.equals(knightMv));
		// knightMv and kMv share g1 and f3 but differ in color, which equals compares, so they are
		// unequal.
		assertTrue(!knightMv.equals(kMv));
	}

}
