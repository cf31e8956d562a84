package billingclient;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of one product as the billing client gives them ({@link SkuDetails}): its id, type
 * ("inapp" or "subs"), raw JSON and price.
 */
public final class ProductInfo {
    /** A price as the store shows it, with its amount in micros and its currency code. */
    public static final class PriceInfo {
        public final String formattedPrice;
        public final long priceAmountMicros;
        public final String priceCurrencyCode;

        public PriceInfo(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }
    }

    /** An offer to buy, named by its token. */
    public static final class SubscriptionOffer {
        public final String offerToken;

        public SubscriptionOffer(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    public final SkuDetails skuDetails;
    public final String productId;
    public final String productType;
    public final JSONObject json;
    /** The billing client gives no offers with its details, so this stays null. */
    public final List<SubscriptionOffer> subscriptionOffers = null;

    public ProductInfo(SkuDetails skuDetails) throws JSONException {
        this.skuDetails = skuDetails;
        this.productId = skuDetails.getSku();
        this.productType = skuDetails.getType();
        this.json = new JSONObject(skuDetails.getOriginalJson());
    }

    /** No one-time offer token comes with these details: always null. */
    public SubscriptionOffer oneTimeOffer() {
        return null;
    }

    public PriceInfo getPriceInfo() {
        String price = skuDetails.getPrice();
        if (price == null) {
            return null;
        }
        return new PriceInfo(price, skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode());
    }
}
