/*
 * A FragmentActivity subclass that adds no behavior of its own.
 */
package com.ralsario.jz.ui;

import android.support.v4.app.FragmentActivity;

public class EmptyActivity extends FragmentActivity {
}
