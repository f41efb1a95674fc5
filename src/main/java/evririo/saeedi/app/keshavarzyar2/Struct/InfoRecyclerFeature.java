/*
 * Describes one feature entry: a drawable resource, a numeric id, a title and an activity class,
 * each with a getter and setter.
 */
package evririo.saeedi.app.keshavarzyar2.Struct;

import android.support.annotation.DrawableRes;

public class InfoRecyclerFeature {
    @DrawableRes
    private int featureImage;
    private int featureId;
    private String featureTitle;
    private Class featureActivity;

    /**
     * The ID_* values are plain ints for featureId; nothing in this class ties an id to its title
     * or activity.
     */
    public static final int ID_CLIENT_LIST = 0;
    public static final int ID_ADD_CLIENT = 1;
    public static final int ID_ABOUT_SYSTEM = 2;
    public static final int ID_ABOUT = 3;

    public int getFeatureImage() {
        return featureImage;
    }

    public void setFeatureImage(int featureImage) {
        this.featureImage = featureImage;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    public void setFeatureTitle(String featureTitle) {
        this.featureTitle = featureTitle;
    }

    public Class getFeatureActivity() {
        return featureActivity;
    }

    public void setFeatureActivity(Class featureActivity) {
        this.featureActivity = featureActivity;
    }
}
