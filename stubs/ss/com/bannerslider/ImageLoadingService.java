// Stand-in for com.ss.bannerslider:bannerslider, written for this app: how the slides load images.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
