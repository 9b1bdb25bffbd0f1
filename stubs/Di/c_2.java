// Adapter for the minified name of Hilt's dagger.hilt.internal.GeneratedComponentManagerHolder.
package Di;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public interface c_2 extends GeneratedComponentManagerHolder {}
