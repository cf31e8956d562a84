/*
 * Builds a map from a list of ProductInfo keyed by productId. A null list gives an empty map, and
 * a later entry replaces an earlier one with the same id.
 */
package billing;

import billingclient.ProductInfo;

import java.util.HashMap;
import java.util.List;

public final class ProductDetailsMaps {
    public static HashMap<String, ProductInfo> toProductMap(List<ProductInfo> productsList) {
        HashMap<String, ProductInfo> map = new HashMap<>();
        if (productsList != null) {
            for (ProductInfo product : productsList) {
                map.put(product.productId, product);
            }
        }
        return map;
    }
}
