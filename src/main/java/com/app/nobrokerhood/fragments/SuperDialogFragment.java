/*
 * Declares an empty DialogFragment subclass that adds no fields or methods of its own.
 */
package com.app.nobrokerhood.fragments;

import androidx.fragment.app.DialogFragment;

public class SuperDialogFragment extends DialogFragment {
}
