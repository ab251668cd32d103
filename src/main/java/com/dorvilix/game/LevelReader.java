package com.dorvilix.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.dorvilix.bblgrab.Constants;

import java.io.IOException;
import java.util.Random;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint("DefaultLocale")
public class LevelReader {
	String colors;
	int radius;
	int bubbleCount;
	int maxScore;
	int bubbleExitCount;
	int canvasWidth;
	int canvasHeight;

	Bitmap bmpBackground;
	
	BubbleItem posHint1, posHint2, posHint3;

	Random randomGenerator;
	BubbleArray bubbleArray;

	public LevelReader () {
	}
	
	public LevelReader(int Width, int Height) {
		canvasWidth = Width;
		canvasHeight = Height;
	}

	/**
	 * Reads level XML file
	 * 
	 * Creates a new BubbleArray with level data
	 * 
	 * @param context
	 * @param cellWidth
	 * @param left
	 * @param top
	 * @param world
	 * @param level
	 * @return the BubbleArray filled with the level's bubbles
	 */
	public BubbleArray read(Context context, float cellWidth, float left,
			float top, int world, int level) {
		// Runs before any bubble of this level is built; the hint lookup below matches on getId
		// values 1, 5 and 21.
		BubbleItem.resetId();
		randomGenerator = new Random();

		// Rounded to whole pixels; bubble bitmaps are scaled to twice this value per side.
		radius = Math.round(Constants.scaleRadius * cellWidth);

		maxScore = 0;
		bubbleCount = 0;
		bubbleExitCount = 0;

		// Has effect only on the first call in the process, so a different radius on a later level
		// does not rescale cached bitmaps.
		ResourceCache.initialize(context, radius);

		XPath xpath = XPathFactory.newInstance().newXPath();

		try {
			XPathExpression expression;
			String path;
			// level is zero based while XPath positions start at 1, so level 0 selects the first
			// level element. colors must be read before any row, since '?' and 'x' draw from it.
			path = String.format("/puzzle/world[@id=%d]/level[%d]/@colors", world, level+1);
			expression = xpath.compile(path);
			// Each evaluate gets a fresh InputSource because parsing consumes the asset stream.
			colors = expression.evaluate(getInputSource(context));
			bubbleArray = new BubbleArray(Constants.colCount, left, cellWidth);
			bubbleArray.setTop(top);
			
			path = String.format("/puzzle/world[@id=%d]/level[%d]/row", world, level+1);
			expression = xpath.compile(path);
			NodeList nodes = (NodeList) expression.evaluate(getInputSource(context), XPathConstants.NODESET);
			// Rows are added in document order; blank rows are skipped by addRow and add no row.
			for (int i = 0; i < nodes.getLength(); i++) {
				org.w3c.dom.Node node = nodes.item(i);
				addRow(node.getTextContent());
			}
			// A hint keeps its value from an earlier read, or stays null, when no bubble has that
			// id.
			for (BubbleItem bubbleItem : bubbleArray) {
				switch (bubbleItem.getId()) {
				case 1:
					posHint2 = bubbleItem;
					break;
				case 5:
					posHint3 = bubbleItem;
					break;
				case 21:
					posHint1 = bubbleItem;
					break;
				}
			}
			
			// Selects every scene whose level attribute is at most the 1-based level, and the last
			// one in document order wins. Example: with scenes at 1 and 5, level index 5 (level 6)
			// uses the background of scene 5. At least one scene must match.
			path = String.format("/puzzle/world[@id=%d]/scene[@level<=%d]/background", world, level+1);
			expression = xpath.compile(path);
			NodeList node_list = (NodeList) expression.evaluate(getInputSource(context), XPathConstants.NODESET);
			String backgroundResource = node_list.item(node_list.getLength() -1).getTextContent();
			bmpBackground = ResourceCache.getBmpBackground(context, backgroundResource, canvasWidth, canvasHeight);

		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return bubbleArray;
	}
	
	/**
	 * Returns bmpBackground 
	 */
	public Bitmap getBmpBackground() {
		return bmpBackground;
	}
	
	/**
	 * Returns posHint1 
	 */
	public BubbleItem getPosHint1() {
		return posHint1;
	}
	/**
	 * Returns posHint2 
	 */
	public BubbleItem getPosHint2() {
		return posHint2;
	}
	/**
	 * Returns posHint3
	 */
	public BubbleItem getPosHint3() {
		return posHint3;
	}

	/**
	 * Returns the number of Levels in a given World
	 * 
	 * @param context
	 * @param world (id of world)
	 */
	public int getLevelCount(Context context, int world) {
		XPathExpression expression;
		int count = 0;
		XPath xpath = XPathFactory.newInstance().newXPath();
		// An unknown world id or a world without levels counts as 0.
		String expressionString = String.format("count(/puzzle/world[@id=%d]/level)", world);
		try {
			expression = xpath.compile(expressionString);
			// The number comes back as a string such as "3", which parseInt reads.
			String result = expression.evaluate(getInputSource(context));
			count = Integer.parseInt(result);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Returns maxScore
	 */
	public int getMaxScore() {
		return maxScore;
	}

	/**
	 * Returns bubbleExitCount
	 */
	public int getBubbleExitCount() {
		return bubbleExitCount;
	}
	
	/**
	 * Return Input Source
	 * 
	 * @param context
	 * @return InputSource, or null if the asset cannot be opened
	 */
	private InputSource getInputSource(Context context) {
		InputSource source;
		try {
			source = new InputSource(context.getAssets().open("levels.xml"));
		} catch (IOException e) {
			e.printStackTrace();
			source = null;
		}
		return source;
	}

	/**
	 * Reads through an array of bubble color positions and adds a row of bubble
	 * items to bubbleArray
	 * 
	 * @param line
	 *            (String representing line of bubble items, in the form: rrgggp
	 *            ********--y)
	 */
	private void addRow(String line) {
		if (line == null || line.trim().length() == 0) {
			return;
		}

		bubbleArray.addRow();
		int idxRow = bubbleArray.getRowCount() - 1;
		// line length may be bigger than number of allowed columns
		int cols = Math.min(bubbleArray.getColCount(idxRow), line.length());

		// Characters with no case in getBubbleItem, such as '-', leave their cell empty but still
		// take up a column.
		for (int col = 0; col < cols; col++) {
			BubbleItem bubbleItem;
			char color = line.charAt(col);
			bubbleItem = getBubbleItem(color);
			if (bubbleItem != null) {
				// Every placed bubble, clear ones included, adds scoreBubble, so a row "rr*" adds
				// 3 * scoreBubble to maxScore.
				maxScore += Constants.scoreBubble;
				bubbleArray.setBubbleItem(bubbleItem, col, idxRow);
				bubbleCount++;
				// Exact class match: subclasses of BubbleFinal are not counted as exits.
				if (bubbleItem.getClass().equals(BubbleFinal.class)) {
					bubbleExitCount++;
				}
			}
		}
	}

	/**
	 * Create Bubble of specified id
	 * 
	 * @param id
	 *            (color of bubble)
	 * @return Bubble Item (specified color)
	 */
	private BubbleItem createBubble(int id) {
		return new Bubble(radius, ResourceCache.getColorFromId(id),
				ResourceCache.getBmpBubble(id));
	}

	/**
	 * Create Exit Bubble of specified id
	 * 
	 * @param id
	 *            (color of bubble)
	 * @return Bubble Final Item (specified color))
	 */
	private BubbleItem createBubbleFinal(int id) {
		return new BubbleFinal(radius, ResourceCache.getColorFromId(id),
				ResourceCache.getBmpBubbleFinal(id));
	}

	/**
	 * Create Blank Bubble of specified id
	 * 
	 * @param id
	 *            (color of bubble)
	 * @return Bubble Clear Item (Clear Bubble, specified color)
	 */
	private BubbleItem createBubbleClear(int id) {
		return new BubbleClear(radius, ResourceCache.getColorFromId(id),
				ResourceCache.getBmpBubble(id));
	}

	/**
	 * Get Bubble Item 
	 * 
	 * @param c
	 *            (char value corresponding to a certain color)
	 * @return BubbleItem
	 */
	private BubbleItem getBubbleItem(char c) {
		// Lower case letters give ordinary bubbles, upper case letters give exit bubbles and '*'
		// gives a clear bubble. Any other character gives null.
		BubbleItem bubbleItem = null;
		int colorCount = colors.length();
		// colors must not be empty here, since nextInt(0) throws IllegalArgumentException. A
		// picked character with no case below gives null.
		if ('?' == c) {
			// random color (not final ball)
			int idxColor = randomGenerator.nextInt(colorCount);
			c = colors.charAt(idxColor);
		}
		if ('x' == c) {
			// random final color
			int idxColor = randomGenerator.nextInt(colorCount);
			// Upper-casing turns the picked color into its exit variant, e.g. 'g' becomes 'G'.
			c = Character.toUpperCase(colors.charAt(idxColor));
		}
		switch (c) {
		case 'y':
			bubbleItem = createBubble(ResourceCache.YELLOW);
			break;
		case 'g':
			bubbleItem = createBubble(ResourceCache.GREEN);
			break;
		case 'r':
			bubbleItem = createBubble(ResourceCache.RED);
			break;
		case 'b':
			bubbleItem = createBubble(ResourceCache.BLUE);
			break;
		case 'O':
			bubbleItem = createBubbleFinal(ResourceCache.ORANGE);
			break;
		case 'N':
			bubbleItem = createBubbleFinal(ResourceCache.BROWN);
			break;
		case 'M':
			bubbleItem = createBubbleFinal(ResourceCache.MAGENTA);
			break;
		case 'S':
			bubbleItem = createBubbleFinal(ResourceCache.SILVER);
			break;
		case 'o':
			bubbleItem = createBubble(ResourceCache.ORANGE);
			break;
		case 'n':
			bubbleItem = createBubble(ResourceCache.BROWN);
			break;
		case 'm':
			bubbleItem = createBubble(ResourceCache.MAGENTA);
			break;
		case 'R':
			bubbleItem = createBubbleFinal(ResourceCache.RED);
			break;
		case 'G':
			bubbleItem = createBubbleFinal(ResourceCache.GREEN);
			break;
		case 'B':
			bubbleItem = createBubbleFinal(ResourceCache.BLUE);
			break;
		case 'C':
			bubbleItem = createBubbleFinal(ResourceCache.CYAN);
			break;
		case 'c':
			bubbleItem = createBubble(ResourceCache.CYAN);
			break;
		case 'Y':
			bubbleItem = createBubbleFinal(ResourceCache.YELLOW);
			break;
		case '*':
			bubbleItem = createBubbleClear(ResourceCache.CLEAR);
			break;
		}
		return bubbleItem;
	}
}
