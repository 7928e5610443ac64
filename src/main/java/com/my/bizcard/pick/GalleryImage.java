/*
 * Holds one image's file path and whether the picker has it selected.
 */
package com.my.bizcard.pick;

public class GalleryImage {
    public String path;
    public boolean selected = false;
}
