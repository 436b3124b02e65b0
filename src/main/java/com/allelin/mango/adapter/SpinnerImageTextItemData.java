/*
 * Value object set once in the constructor. Its fields are package-private, so classes in the
 * adapter package can read them without the getters.
 */
package com.allelin.mango.adapter;

/**
 * Spinner row: a text and a drawable id, 0 meaning no image.
 */
public class SpinnerImageTextItemData {
    String text;
    int imageId;

    public SpinnerImageTextItemData(String text, int imageId) {
        this.text = text;
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }

    public int getImageId() {
        return imageId;
    }

    // ArrayAdapter's default views show toString().
    @Override
    public String toString() {
        return text;
    }
}
