/*
 * Abstract MvpActivity subclass that adds no members, so only concrete subclasses of it can be
 * instantiated.
 */
package com.ralsario.jz.ayi.base.mvp.loading;

import com.ralsario.jz.ayi.base.mvp.MvpActivity;

public abstract class MvpLoadingActivity extends MvpActivity{
}
