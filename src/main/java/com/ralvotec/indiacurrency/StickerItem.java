package com.ralvotec.indiacurrency;

/** One sticker of the editor's list: its drawable id. */
public class StickerItem {
    /**
     * A drawable resource id, fixed when the item is created.
     */
    final int drawableId;

    public StickerItem(int drawableId) {
        this.drawableId = drawableId;
    }
}
