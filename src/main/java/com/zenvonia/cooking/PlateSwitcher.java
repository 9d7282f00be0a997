package com.zenvonia.cooking;

import android.graphics.Canvas;

public final class PlateSwitcher extends DrawableObject {
	
	@Override
	public final void draw(Canvas c){
		int tileNum = tile.getIndex();
		//visible uses the even tile of each pair, hidden the odd one
		if (visible){
			// Tiles 1–6 form pairs; any other tile number is drawn unchanged.
			if (tileNum == 1 || tileNum == 3 || tileNum == 5){
				tileNum++;
				setTile(tile.getType(),tileNum);
			}
		} else {
			if (tileNum == 2 || tileNum == 4 || tileNum == 6){
				tileNum--;
				setTile(tile.getType(),tileNum);
			}
		}		
		super.draw(c);
	}
}
