package e3;

import android.graphics.Bitmap;

import app.common.web.http.image.ImageLoader;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Downloads a chart image from a URL.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** Fetches and decodes the image at the URL; null when there is none. */
    public static Bitmap load(String url) throws IOException, URISyntaxException {
        return ImageLoader.loadBitmap(url);
    }
}
