/*
 * Fragment subclass with nothing added; by default it creates no view.
 */
package com.ralsario.jz.ayi.fragment;

import android.support.v4.app.Fragment;

public class EmptyFragment  extends Fragment{
}
