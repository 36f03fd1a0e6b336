package com.dalsavio.earnupdatemoney.itemclicklistener;

/**
 * Callback for redeem list taps. All six values are passed as strings, even ones that read as
 * numbers such as charge and point.
 */
public interface RedeemitemViewClickListener {

    /**
     * Parameter order is the contract: charge, charge type, point, name, currency, details. All
     * are strings, so swapping two compiles silently and binds the wrong values.
     */
    void ImageViewListClicked(String charge, String type, String point, String name, String currency, String text_details);

}
