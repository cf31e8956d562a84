package billing;

import billingclient.ProductDetailsListener;

import java.util.ArrayList;

/**
 * Posted by ProductDetailsResponseHandler after a transient failure; it queries the same products
 * again with the attempt raised by one.
 */
public final class ProductDetailsRetryTask implements Runnable {
    public final ProductDetailsResponseHandler handler;
    public final ArrayList<String> products;
    public final ProductDetailsListener listener;
    public final int attempt;

    public ProductDetailsRetryTask(ProductDetailsResponseHandler handler, ArrayList<String> products, ProductDetailsListener listener, int attempt) {
        this.handler = handler;
        this.products = products;
        this.listener = listener;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        handler.manager.queryProductDetails(products, listener, attempt + 1);
    }
}
