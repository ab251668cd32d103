/*
 * Base for drawable items that store a position and a separate offset. The reported position is
 * the sum of the two, so an item can be shifted for a while and still give its stored spot through
 * the getOrig methods. Subclasses supply draw, and clone copies the fields.
 */
package com.dorvilix.game;

import android.graphics.Canvas;

import com.dorvilix.engine.VectorF;

public abstract class PointItem implements Cloneable {

	float posX;
	float posY;
	
	// offsets added to the stored position
	float offsetX;
	float offsetY;
	
	public PointItem () {
		// posX and posY are still zero at this point, so the item starts at the origin.
		setCoords(posX, posY);
	}
	public PointItem (float newX, float newY) {
		setCoords(newX, newY);
	}	
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		PointItem clone = null;
	    // If super.clone throws, the exception is printed and null is returned instead of being
	    // passed on.
	    try {
	      clone = (PointItem)super.clone();
	    } catch(CloneNotSupportedException e) {
	        System.out.println(e);
	      }
	    return clone;
	}
	
	/**
	 * Unlike the VectorF overload, this keeps any offset already set.
	 */
	public void setCoords(float newX, float newY) { posX = newX; posY = newY; }

	public void setCoords(VectorF coords) { 
		posX = coords.getX();
		posY = coords.getY(); 
		resetOffset();
	}
	
	public float getPosX() { return (posX + offsetX); }
	/**
	 * Setting an axis also clears that axis's offset, so getPosX then returns exactly newX.
	 */
	public void setPosX(float newX) { 
		offsetX = 0; 
		posX = newX; 
	}
	public float getOrigPosX() { return (posX); }

	public float getOrigPosY() { return (posY); }
	public float getPosY() { return (posY + offsetY); }
	public void setPosY(float newY) { 
		offsetY = 0; 
		posY = newY; 
	}
	
	public void setOffsetY(float newOffsetY) {
		offsetY = newOffsetY;
	}
	public void setOffsetX(float newOffsetX) {
		offsetX = newOffsetX;
	}
	public void setOffset(float newOffsetX, float newOffsetY) {
		offsetX = newOffsetX;
		offsetY = newOffsetY;
	}
	public void resetOffset() {
		offsetX = 0;
		offsetY = 0;
	}
	/**
	 * Draw PointItem to canvasPaint
	 * 
	 * @param canvasPaint
	 */
	abstract public void draw (Canvas canvasPaint);
}
