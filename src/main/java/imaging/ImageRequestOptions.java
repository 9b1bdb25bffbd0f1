package imaging;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The app's Glide request options. Chained calls keep this type, so a chain can be kept in an
 * ImageRequestOptions variable. The factories give the app's usual looks: people's photos round.
 */
public class ImageRequestOptions extends BaseRequestOptions<ImageRequestOptions> {

    public static ImageRequestOptions create() {
        return new ImageRequestOptions();
    }

    /** People's photos and logos: cropped to a circle. */
    public static ImageRequestOptions defaultOptions() {
        return new ImageRequestOptions().circleCrop();
    }

    public static ImageRequestOptions circleCropTransform() {
        return defaultOptions();
    }

    public static ImageRequestOptions circleCropOptions() {
        return defaultOptions();
    }

    public static ImageRequestOptions transformOptions() {
        return defaultOptions();
    }

    public static ImageRequestOptions y0() {
        return defaultOptions();
    }

    public static ImageRequestOptions profilePhotoOptions() {
        return defaultOptions();
    }

    public static <T> ImageRequestOptions profileImageOptions() {
        return defaultOptions();
    }

    public static ImageRequestOptions centerCropTransform() {
        return new ImageRequestOptions().centerCrop();
    }

    public static DrawableTransitionOptions crossFade() {
        return DrawableTransitionOptions.withCrossFade();
    }

    /** Keeps both the source and the decoded image in the disk cache. */
    public ImageRequestOptions defaults() {
        return diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public ImageRequestOptions options() {
        return defaults();
    }

    public ImageRequestOptions withPlaceholder(int resourceId) {
        return placeholder(resourceId);
    }

    public ImageRequestOptions withError(int resourceId) {
        return error(resourceId);
    }

    public ImageRequestOptions e0(int resourceId) {
        return placeholder(resourceId);
    }

    public ImageRequestOptions n(int resourceId) {
        return error(resourceId);
    }

    public ImageRequestOptions d() {
        return centerCrop();
    }
}
