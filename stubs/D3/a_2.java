// Stands in for the view-binding interface under its minified name (androidx.viewbinding.ViewBinding).
package D3;

import androidx.viewbinding.ViewBinding;

public interface a_2 extends ViewBinding {
}
