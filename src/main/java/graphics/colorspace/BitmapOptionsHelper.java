/*
 * Sets the color space BitmapFactory should prefer when decoding by assigning it to the given
 * options' inPreferredColorSpace field.
 */
package graphics.colorspace;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsHelper {

  public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
    options.inPreferredColorSpace = colorSpace;
  }

}
