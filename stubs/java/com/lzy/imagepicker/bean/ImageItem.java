/*
 * Stand-in for the image picker's picked picture: the path of its file.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
