/*
 * Keeps bubbles in a hexagonal grid stored as a list of rows. Even rows hold colCount slots and
 * odd rows one fewer, shifted half a spacing right; empty slots are null. setItemCoords turns a
 * slot into screen coordinates, and addBubbleItem goes the other way, snapping a landed bubble
 * into a slot. The iterator walks rows top to bottom and skips nulls; moving, queries and drawing
 * use it. setFloatingItem and updatePhysics swing one item and its neighbours through their
 * offsets.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.FloatMath;

import com.dorvilix.bblgrab.Constants;
import com.dorvilix.engine.VectorF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BubbleArray implements Iterable<BubbleItem>
{
	List<List<BubbleItem>> bubbles = new ArrayList<List<BubbleItem>>();
	int colCount;
	float top;
	float left;
	float dx;
	float dy;
	VectorF posGun;
	float laserPosY;

	BubbleItem floatingItem;
	float floatingTime;
	VectorF floatingDir;

	float topShadeClip;

	/**
	 * dy is sin(120°) times dx, so dx 40 puts rows about 34.64 apart.
	 */
	public BubbleArray(int colCount, float left, float dx)
	{
		this.colCount = colCount;
		this.left = left;
		this.dx = dx;
		// Row distance of a hexagonal grid (angle of 120 degrees)
		dy = FloatMath.sin(2.0943952f) * dx;
		floatingItem = BubbleItem.nullItem;
	}

	public void setTop(float top)
	{
		this.top = top;
	}

	public void move(float dy)
	{
		this.top += dy;
		// Update coordinates of all bubble items
		for (BubbleItem item : this)
		{
			// Each item is placed from its original y, not its current one, while top grows by dy
			// on every call.
			item.setPosY(item.getOrigPosY() + dy);
		}
	}

	public void setPlayground(VectorF posGun, float laserPosY)
	{
		this.posGun = posGun;
		this.laserPosY = laserPosY;
	}

	public List<BubbleItem> addRow()
	{
		// The new row's parity picks its width, and all its slots start null.
		int idxRow = bubbles.size();
		int colCount = getColCount(idxRow);
		List<BubbleItem> row = new ArrayList<BubbleItem>(colCount);
		for (int i = 0; i < colCount; i++)
		{
			row.add(null);
		}
		bubbles.add(row);
		return row;
	}

	public void setBubbleItem(BubbleItem item, int idxCol, int idxRow)
	{
		if (item != null)
			setItemCoords(item, idxCol, idxRow);
		List<BubbleItem> row = bubbles.get(idxRow);
		row.set(idxCol, item);
	}

	public void addBubbleItem(BubbleItem item)
	{
		// Needs at least one item in the grid. Rows are counted from the first item the iterator
		// returns, and the column formulas invert setItemCoords.
		BubbleItem itemFirst = iterator().next();
		int idxRow = Math.round((item.getPosY() - itemFirst.getPosY()) / dy);
		int idxCol;
		if (0 == (idxRow % 2))
		{
			// E.g. dx 40, left 0: an odd-row bubble at x 45 gives round(5/40) = 0, and
			// setBubbleItem then snaps it to x 40.
			idxCol = Math.round((item.getPosX() - left - 0.5f * dx) / dx);
		}
		else
		{
			idxCol = Math.round((item.getPosX() - left - dx) / dx);
		}
		// Landing in the last row appends an empty row below it; an index more than one past the
		// end fails in setBubbleItem.
		if (idxRow >= getRowCount() - 1)
			addRow();
		setBubbleItem(item, idxCol, idxRow);
	}

	public void setItemCoords(BubbleItem item, int i, int j)
	{
		float posX, posY;
		if (0 == (j % 2))
		{
			// E.g. dx 40, left 0, top 0: slot (0,0) is at (20,0) and slot (0,1) at (40,34.64).
			posX = (i + 0.5f) * dx;
		}
		else
		{
			posX = (i + 1.0f) * dx;
		}
		posX = left + posX;
		posY = top + j * dy;
		item.setCoords(posX, posY);
	}

	public BubbleItem getBubbleItem(int idxCol, int idxRow)
	{
		List<BubbleItem> row = bubbles.get(idxRow);
		return row.get(idxCol);
	}

	public void exchangeItem(BubbleItem itemOld, BubbleItem itemNew)
	{
		// Matches by id from the last slot backward and replaces only the first match; an id that
		// is not found changes nothing.
		for (int j = bubbles.size() - 1; j >= 0; j--)
		{
			List<BubbleItem> row = bubbles.get(j);
			for (int i = row.size() - 1; i >= 0; i--)
			{
				BubbleItem item = getBubbleItem(i, j);
				if (item != null && item.getId() == itemOld.getId())
				{
					setBubbleItem(itemNew, i, j);
					return;
				}
			}
		}
	}

	public void removeItem(BubbleItem item)
	{
		exchangeItem(item, null);
	}

	public void removeItems(List<BubbleItem> items)
	{
		if (null != items)
		{
			for (BubbleItem item : items)
			{
				removeItem(item);
			}
		}
	}

	public List<BubbleItem> getNeighbouringItems(BubbleItem source)
	{
		VectorF dist = new VectorF();
		VectorF center = new VectorF(source.getPosX(), source.getPosY());
		// Neighbours are items whose centers lie within three radii, compared squared to avoid a
		// root. With radius 20 and dx 40, the six adjacent slots 40 away qualify, while the next
		// ring, about 69.3 away, does not.
		float sqrrad = 3.0f * source.getRadius();
		sqrrad *= sqrrad;

		List<BubbleItem> ret = new ArrayList<BubbleItem>();
		for (BubbleItem item : this)
		{
			if (item.getId() != source.getId())
			{
				dist.set(item.getPosX(), item.getPosY());
				dist.sub(center);
				if (dist.sqrdist() < sqrrad)
					ret.add(item);
			}
		}
		// Returns null rather than an empty list when nothing is near.
		if (0 == ret.size())
			ret = null;
		return ret;
	}

	public boolean isFirstRow(BubbleItem source)
	{
		// Fails if the grid has no rows.
		List<BubbleItem> row = bubbles.get(0);
		if (null != row && 0 != row.size())
		{
			for (int i = 0; i < row.size(); i++)
			{
				BubbleItem item = row.get(i);
				if (item != null && source.getId() == item.getId())
				{
					return true;
				}
			}
		}
		return false;
	}

	public int getColCount(int idxRow)
	{
		if (0 == (idxRow % 2))
			return colCount;
		else
			return colCount - 1;
	}

	public int getRowCount()
	{
		return bubbles.size();
	}

	public List<BubbleItem> getAll()
	{
		List<BubbleItem> ret = new ArrayList<BubbleItem>();
		for (BubbleItem item : this)
		{
			ret.add(item);
		}
		return ret;
	}

	public void setFloatingItem(BubbleItem item, VectorF target, float timeLast)
	{
		floatingItem = item;
		floatingTime = timeLast;
		floatingDir = new VectorF(target);
		VectorF itemCenter = new VectorF(item.getPosX(), item.getPosY());
		floatingDir.sub(itemCenter);
		floatingDir.norm();
		// The swing amplitude is the gap between touching neighbours: dx 40 and radius 18 give 4.
		float magnitude = dx - 2.0f * item.getRadius();
		floatingDir.scale(magnitude);
	}

	public boolean isLaserCollision()
	{
		for (BubbleItem item : this)
		{
			// True as soon as any bubble's bottom edge passes below laserPosY.
			if (item.getPosY() + item.getRadius() > laserPosY)
				return true;
		}
		return false;
	}

	public boolean updatePhysics(float timeCurrent)
	{
		float timePassed = timeCurrent - floatingTime;
		// After swingTime, the floating item and its neighbours drop their offsets and the swing
		// ends.
		if (timePassed > Constants.swingTime && BubbleItem.nullItem != floatingItem)
		{
			floatingItem.resetOffset();
			List<BubbleItem> neighbours = getNeighbouringItems(floatingItem);
			if (null != neighbours)
			{
				for (BubbleItem item : neighbours)
				{
					item.resetOffset();
				}
			}
			floatingItem = BubbleItem.nullItem;
		}

		if (BubbleItem.nullItem != floatingItem)
		{
			// Mirrors time about the midpoint for a rise and fall: a quarter and three quarters of
			// swingTime both use a quarter. The floating item's offset peaks at the full
			// floatingDir at half time, and the neighbours' at half the magnitude.
			if (timePassed > 0.5f * Constants.swingTime)
			{
				timePassed = Constants.swingTime - timePassed;
			}
			float offsetX = floatingDir.getX() * 2.0f * timePassed / Constants.swingTime;
			float offsetY = floatingDir.getY() * 2.0f * timePassed / Constants.swingTime;
			floatingItem.setOffset(offsetX, offsetY);
			VectorF offset = new VectorF();
			VectorF centerOrig = new VectorF(floatingItem.getPosX(), floatingItem.getPosY());
			float magnitude = dx - 2.0f * floatingItem.getRadius();
			List<BubbleItem> neighbours = getNeighbouringItems(floatingItem);
			if (null != neighbours)
			{
				for (BubbleItem item : neighbours)
				{
					offset.set(item.getOrigPosX(), item.getOrigPosY());
					offset.sub(centerOrig);
					float len=offset.dist();
					// Neighbours farther than dx have their push direction reversed.
					if( len>dx )
						offset.negate();

					offset.norm();
					offset.scale(magnitude);

					offsetX = offset.getX() * timePassed / Constants.swingTime;
					offsetY = offset.getY() * timePassed / Constants.swingTime;
					item.setOffset(offsetX, offsetY);
				}
			}
		}
		// True while an item is still swinging.
		return !(BubbleItem.nullItem == floatingItem);
	}

	public void setTopShadeClip(float topShadeClip)
	{
		this.topShadeClip = topShadeClip;
	}

	public void draw(Canvas canvas)
	{
		// Draw shadow
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		// Shadows are drawn first, under a clip that drops everything above topShadeClip. restore
		// lifts the clip before the items are drawn over all the shadows.
		Rect r = canvas.getClipBounds();
		r.top += topShadeClip;
		canvas.clipRect(r);
		for (BubbleItem item : this)
		{
			item.drawShade(canvas);
		}
		canvas.restore();

		// Draw items
		for (BubbleItem item : this)
		{
			item.draw(canvas);
		}
	}

	/**
	 * Walks rows top to bottom and left to right, returning only non-null slots.
	 */
	private class BubbleIterator implements Iterator<BubbleItem>
	{
		private int idxCol = 0;
		private int idxRow = 0;
		private int idxMaxCol;
		private int idxMaxRow = bubbles.size() - 1;
		boolean hasNext;

		/**
		 * Finds the last non-null slot up front; an all-null grid gives hasNext false.
		 */
		public BubbleIterator()
		{
			// Search last bubble item (table backwards)
			while (idxMaxRow >= 0)
			{
				List<BubbleItem> row = bubbles.get(idxMaxRow);
				idxMaxCol = row.size() - 1;
				while (idxMaxCol >= 0)
				{
					if (null != row.get(idxMaxCol))
					{
						hasNext = true;
						return;
					}
					idxMaxCol--;
				}
				idxMaxRow--;
			}
		}

		private boolean isLastItem()
		{
			// Is last item?
			return idxRow == idxMaxRow && idxCol == idxMaxCol;
		}

		@Override
		public boolean hasNext()
		{
			return hasNext;
		}

		private BubbleItem getNext()
		{
			// hasNext is decided before advancing, so it turns false exactly when the last item
			// found at construction is returned.
			hasNext = !isLastItem();
			BubbleItem current = getBubbleItem(idxCol, idxRow);
			// Prepare index for next round
			if (idxCol < getColCount(idxRow) - 1)
				idxCol++;
			else if (idxRow < getRowCount())
			{
				idxCol = 0;
				idxRow++;
			}
			return current;
		}

		@Override
		public BubbleItem next()
		{
			BubbleItem current = null;
			// Skips null slots; the loop ends because the last recorded slot is non-null, provided
			// the grid is not changed during iteration.
			while (null == current)
			{
				current = getNext();
			}
			return current;
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public Iterator<BubbleItem> iterator()
	{
		return new BubbleIterator();
	}
}
