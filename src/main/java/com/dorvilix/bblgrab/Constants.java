package com.dorvilix.bblgrab;

/**
 * Game constants. Times are in seconds, speeds in cells (dx) per second.
 */
public class Constants {
	// Cells in an even row; odd rows hold one fewer.
	public static final int colCount = 10;
	// Bubble radius per cell width: 18 for a cell of 40.
	public static final float scaleRadius = 0.45f;

	public static final int scoreBubble = 10;
	public static final int scoreBubbleExit = 50;

	public static final float speedGrab = 15f;
	public static final float swingTime = 0.3f;
	public static final float swingTimeHint = 1f;

	public static final float burstTime = 0.4f;
	public static final float burstDelay = 0.2f;

	public static final float labelDelay = 0.2f;
	public static final float labelTime = 1f;
	public static final float speedLabel = 1f;
	// Label text size per cell width.
	public static final float scaleLabel = 0.6f;

	public static final float accelerationDelay = 0.05f;
	public static final float accelerationDrop = 30f;

	// Girder rows per second while it moves down.
	public static final float speedGirder = 2f;
	public static final int shotsPerRound = 5;

	// Preference keys, formatted with the level index.
	public static final String persistScore = "score_%d";
	public static final String persistStar = "star_%d";
}
