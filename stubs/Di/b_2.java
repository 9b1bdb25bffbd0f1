// Adapter for the minified name of Hilt's dagger.hilt.internal.GeneratedComponentManager.
package Di;

import dagger.hilt.internal.GeneratedComponentManager;

public interface b_2<T> extends GeneratedComponentManager<T> {}
