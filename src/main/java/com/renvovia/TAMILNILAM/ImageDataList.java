package com.renvovia.TAMILNILAM;

import android.graphics.Bitmap;

/**
 * One stored image as the picker shows it: its row id, the decoded bitmap and whether the user
 * has selected it.
 */
public class ImageDataList {

    /**
     * Kept as text; read_selected_images takes this form to find the row.
     */
    String id;
    Bitmap image;
    /**
     * Starts false until a tile sets it.
     */
    boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
