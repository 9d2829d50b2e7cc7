package com.aead.wsf;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Shows a local image (file or content uri) in a view; remote images are not fetched. */
public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(ImageView view, String url) {
        view.setTag(url);
        if (url != null && (url.startsWith("file:") || url.startsWith("content:"))) {
            view.setImageURI(Uri.parse(url));
        }
    }
}
