/*
 * Base for LiveText and LiveNotification that holds a count of images in their HTML content.
 */
package com.lorbevia.sugar.data.im.payload.live;

public class LiveHtml {
    private int mImageCount;

    public int getImageCount() {
        return mImageCount;
    }

    public void setImageCount(int imageCount) {
        mImageCount = imageCount;
    }
}
