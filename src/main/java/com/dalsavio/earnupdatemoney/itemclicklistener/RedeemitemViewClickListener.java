package com.dalsavio.earnupdatemoney.itemclicklistener;

/**
 * Callback for redeem list taps. All six values are passed as strings, even ones that read as
 * numbers such as price and stock.
 */
public interface RedeemitemViewClickListener {

    /**
     * Parameter order is the contract: text, logo, image URL, id, price, stock. All are strings,
     * so swapping two compiles silently and binds the wrong values.
     */
    void ImageViewListClicked(String text, String mylogo, String image_url, String id, String price,String productstock);

}
