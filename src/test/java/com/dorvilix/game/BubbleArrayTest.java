/*
 * Robolectric tests of BubbleArray, Girder and FloodFill on a grid whose cells are 40 wide. rows()
 * sets the top to 20, so row 0 centres lie at y 20, and each later row lies DY lower. Even rows
 * place column i at 40 i + 20, and odd rows are shifted half a cell right. The expected
 * coordinates below come from these rules: a snapped shot, a girder moved by counted shots, and
 * flood fills by colour or across every neighbour.
 */
package com.dorvilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The grid and FloodFill on it. Cells are 40 wide, bubbles' radius 18.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleArrayTest {

	/**
	 * Vertical step between row centres; the asserts use it to compute y.
	 */
	static final float DY = 40f * (float) Math.sin(2.0943952);

	/**
	 * JUnit makes a new test instance per test, so each test starts with an empty grid.
	 */
	BubbleArray grid = new BubbleArray(10, 0, 40);

	// r and g are plain bubbles, G an exit bubble; any other character an empty cell.
	private BubbleArray rows(String... rows) {
		grid.setTop(20);
		for (int j = 0; j < rows.length; j++) {
			grid.addRow();
			for (int i = 0; i < rows[j].length(); i++) {
				char c = rows[j].charAt(i);
				BubbleItem item = null;
				if (c == 'r' || c == 'g') {
					item = new Bubble(18, c == 'r' ? Color.RED : Color.GREEN, null);
				} else if (c == 'G') {
					item = new BubbleFinal(18, Color.GREEN, null);
				}
				// Empty cells are set as null too, so each character takes one cell.
				grid.setBubbleItem(item, i, j);
			}
		}
		return grid;
	}

	@Test
	public void gridOffsetsOddRowsAndIteratesRowByRow() {
		assertFalse(grid.iterator().hasNext());
		// Row 0 holds red at columns 0 and 9, row 1 is empty, row 2 holds green at column 1.
		rows("r--------r", "---------", "-g");
		assertEquals(10, grid.getColCount(0));
		assertEquals(9, grid.getColCount(1));

		List<BubbleItem> all = grid.getAll();
		// getAll walks rows in order, then the columns within a row.
		assertEquals(Arrays.asList(grid.getBubbleItem(0, 0), grid.getBubbleItem(9, 0), grid.getBubbleItem(1, 2)), all);
		// Column 9 of an even row: 9 * 40 + 20 = 380; column 1 of row 2 gives 60.
		assertEquals(380f, all.get(1).getPosX(), 0.001f);
		assertEquals(60f, all.get(2).getPosX(), 0.001f);
		assertEquals(20f + 2 * DY, all.get(2).getPosY(), 0.001f);

		BubbleItem odd = new Bubble(18, Color.RED, null);
		grid.setBubbleItem(odd, 2, 1);
		// Column 2 of odd row 1: 2 * 40 + 20 plus the half-cell shift of 20 gives 120.
		assertEquals(120f, odd.getPosX(), 0.001f);
		assertEquals(20f + DY, odd.getPosY(), 0.001f);

		grid.removeItem(all.get(0));
		assertNull(grid.getBubbleItem(0, 0));
		assertFalse(grid.isFirstRow(odd));
		assertTrue(grid.isFirstRow(all.get(1)));
	}

	@Test
	public void addedBubbleSnapsToTheNearestCellAndKeepsAnEmptyRowBelow() {
		rows("rr", "r");
		BubbleItem shot = new Bubble(18, Color.GREEN, null);
		// Nearest to (66, 20 + DY + 5) is column 1 of odd row 1, whose centre x is 80; the grid
		// then keeps an empty row below, making three rows.
		shot.setCoords(66, 20 + DY + 5);
		grid.addBubbleItem(shot);

		assertSame(shot, grid.getBubbleItem(1, 1));
		assertEquals(80f, shot.getPosX(), 0.001f);
		assertEquals(3, grid.getRowCount());
	}

	@Test
	public void girderMovesTheGridOneRowEveryFiveShots() {
		rows("r");
		Girder girder = new Girder(0, 0, 400, 40, 0);
		girder.setBubbleArray(grid);
		for (int i = 0; i < 4; i++) {
			girder.incCounterShot(1);
		}
		// With four shots counted the girder doesn't move.
		assertFalse(girder.updatePhysics(1.5f));
		// The fifth count, given 2, starts the move: at 2.25 the girder is 20 down, 0.25 s at 2
		// rows per second of 40 each.
		girder.incCounterShot(2);
		girder.updatePhysics(2.25f);
		assertEquals(20f, girder.getPosY(), 0.001f);
		// By 3 it has stopped after one 40 step: bottom 80, and row 0 moves from 20 to 60.
		girder.updatePhysics(3);
		assertEquals(80f, girder.getBottom(), 0.001f);
		assertEquals(60f, grid.getBubbleItem(0, 0).getPosY(), 0.001f);
	}

	@Test
	public void floodFillFollowsTheColourOrEveryNeighbour() {
		// Row 0 holds red, red, an exit green, a gap and a lone green; row 1 holds red and green;
		// row 2 a lone red at column 3.
		rows("rrG-g", "rg--", "---r");
		BubbleItem start = grid.getBubbleItem(1, 1);
		FloodFill fill = new FloodFill(grid);
		fill.resetProcessedFlag();
		List<BubbleItem> greens = new ArrayList<BubbleItem>(fill.getFill(start));
		// By colour, the green at (1, 1) reaches the exit green at (2, 0) only, and counts that
		// one exit.
		assertEquals(new HashSet<BubbleItem>(Arrays.asList(start, grid.getBubbleItem(2, 0))), new HashSet<BubbleItem>(greens));
		assertEquals(1, fill.getBubbleExitCount());

		fill = new FloodFill(grid);
		fill.resetProcessedFlag();
		fill.IgnoreGroupId();
		// The lone green at the end of the first row and the lone red below are not connected.
		assertEquals(5, fill.getFill(grid.getBubbleItem(0, 0)).size());
		// A bubble with no neighbours gives null, not an empty list.
		assertNull(grid.getNeighbouringItems(grid.getBubbleItem(4, 0)));
	}
}
