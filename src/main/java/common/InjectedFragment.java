package common;

import androidx.fragment.app.Fragment;

/**
 * The fragment DaggerAppComponent's fragment component injects (injectInjectedFragment). The first
 * commit names it nowhere else.
 */
public class InjectedFragment extends Fragment {
}
