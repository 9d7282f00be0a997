package com.zenvonia.restaurant;

/**
 * Holds the position, mirroring and current animation frame of one item owned by a
 * CubeWallpaperEngine.
 */
public final class ItemInfo {
    private CubeWallpaperEngine owner;
    public boolean flipped;
    public int frame;
    public int positionX;
    public int positionY;

    public ItemInfo(CubeWallpaperEngine mOwner, int posX, int posY, boolean flip, int startFrame) {
        this.owner = mOwner;
        this.positionX = posX;
        this.positionY = posY;
        this.flipped = flip;
        this.frame = startFrame;
    }
}
