package com.app.nobrokerhood.fragments

/**
 * Base of the app's Hilt-injected screen fragments (QuavoNorFragment, MySubscriptionsFragment,
 * ForumFragment): a [SuperFragment] that names itself through getFragmentName.
 */
abstract class BaseFragment : SuperFragment()
