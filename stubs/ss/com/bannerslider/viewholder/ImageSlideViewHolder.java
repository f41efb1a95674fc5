// Stand-in for com.ss.bannerslider:bannerslider, written for this app: one slide's image.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

public class ImageSlideViewHolder {

    private final ImageView imageView;
    private final ImageLoadingService imageLoadingService;

    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService imageLoadingService) {
        this.imageView = imageView;
        this.imageLoadingService = imageLoadingService;
    }

    public void bindImageSlide(String imageUrl, int placeHolder, int errorDrawable) {
        imageLoadingService.loadImage(imageUrl, placeHolder, errorDrawable, imageView);
    }
}
