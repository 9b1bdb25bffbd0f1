/*
 * Declares the single injection hook that HiltFragment casts its component to.
 */
package app.solremex.ui;

public interface FragmentInjector {
    void injectFragment(SolreMexFragment solreMexFragment);
}
