package com.ralvotec.indiacurrency;

/** One row of MainActivity's list: a note image and its title. */
public class ImageItem {
    /**
     * The adapter uses this as the image's content description.
     */
    String title;
    int imageResId;
}
