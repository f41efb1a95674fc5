/*
 * Loads the banner slider's images with Picasso. Each loadImage call fetches the URL into the
 * ImageView, showing placeHolder while loading and errorDrawable if loading fails.
 */
package evririo.saeedi.app.keshavarzyar2.Helper;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the banner slider's images with Picasso.
 */
public class PicassoImageLoadingService implements ImageLoadingService {
    /**
     * The context handed to Picasso.with on every load.
     */
    private Context context;

    public PicassoImageLoadingService(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
