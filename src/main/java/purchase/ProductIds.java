package purchase;

import app.punch.DonationProducts;

/** Ids of the in-app products offered as donations, in ascending order of amount. */
public final class ProductIds {
    public static final String[] ids = DonationProducts.donationProductIds;
    public static final String[] DONATE_IDS = ids;
}
