/*
 * Declares MvpList as an empty public class that adds nothing to Object.
 */
package com.ralsario.jz.ayi.base.mvp.loading;

public class MvpList{
}
