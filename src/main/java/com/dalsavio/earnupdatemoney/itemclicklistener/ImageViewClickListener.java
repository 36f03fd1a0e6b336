/*
 * Callback that passes a tapped list image's URL string to its listener.
 */
package com.dalsavio.earnupdatemoney.itemclicklistener;

public interface ImageViewClickListener {

    void ImageViewListClicked(String img_url);

}
