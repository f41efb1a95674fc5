/*
 * Supplies five banner slides, each loading a numbered remote image, with a bundled drawable as
 * the fallback.
 */
package evririo.saeedi.app.keshavarzyar2.Adapter;

import evririo.saeedi.app.keshavarzyar2.R;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class AdapterBannerSlider extends SliderAdapter {

    private String url = "http://slider-host.example/KeshavarzyarSlider/";

    public AdapterBannerSlider(int count) {
    }

    @Override
    public int getItemCount() {
        // Fixed at five, which matches the five cases in onBindImageSlide.
        return 5;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        int resError= R.drawable.banner_1;
        // The position picks the local drawable used as both the placeholder and the error image.
        // A position outside 0 to 4 keeps banner_1.
        switch (position){
            case 0:
                resError = R.drawable.banner_1;
                break;
            case 1:
                resError = R.drawable.banner_2;
                break;
            case 2:
                resError = R.drawable.banner_3;
                break;
            case 3:
                resError = R.drawable.banner_4;
                break;
            case 4:
                resError = R.drawable.banner_5;
                break;
        }
        // Remote file names are 1-based: position 0 loads slider_1.jpg and position 4 loads
        // slider_5.jpg.
        String urlSlider = this.url + "slider_"+(position+1)+".jpg";
        viewHolder.bindImageSlide(urlSlider,resError,resError);
    }

}
