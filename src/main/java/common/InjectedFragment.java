package common;

import androidx.fragment.app.Fragment;

/**
 * The fragment DaggerAppComponent's fragment component injects (injectInjectedFragment). Nothing
 * else names it.
 */
public class InjectedFragment extends Fragment {
}
