package com.zenvonia.restaurant;

/**
 * Holds the position, direction and tile of one item owned by a CubeWallpaperEngine.
 */
public final class ItemInfo {
    private CubeWallpaperEngine owner;
    public boolean horizontal;
    public int frame;
    public int positionX;
    public int positionY;

    public ItemInfo(CubeWallpaperEngine owner, int posX, int posY, boolean horizontal, int startFrame) {
        this.owner = owner;
        this.positionX = posX;
        this.positionY = posY;
        this.horizontal = horizontal;
        this.frame = startFrame;
    }
}
