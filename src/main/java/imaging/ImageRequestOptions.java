package imaging;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's Glide request options: usable wherever Glide takes RequestOptions, and the chained
 * calls the app makes keep this type, so a chain can be kept in an ImageRequestOptions variable.
 * The factories give the app's usual looks: people's photos round.
 */
public class ImageRequestOptions extends RequestOptions {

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

    public ImageRequestOptions f() {
        return circleCrop();
    }

    // Glide's chained calls, narrowed to this type (each returns this object, or its copy).

    @Override
    public ImageRequestOptions placeholder(int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public ImageRequestOptions error(int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @Override
    public ImageRequestOptions error(Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    @Override
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    /** The options themselves: they are complete once set (for callers that finish the chain with build()). */
    public ImageRequestOptions build() {
        return this;
    }

    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> other) {
        return (ImageRequestOptions) super.apply(other);
    }
}
