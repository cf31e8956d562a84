package app.common.web.http.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Downloads an image over HTTP and decodes it into a Bitmap.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Fetches the image at the given URL.
     *
     * @param url address of the image
     * @return the decoded bitmap, or null when the server answers with an error or the data is not an image
     */
    public static Bitmap loadBitmap(String url) throws IOException, URISyntaxException {
        URI uri = new URI(url);
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try {
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
