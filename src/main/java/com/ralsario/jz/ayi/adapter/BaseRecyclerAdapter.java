/*
 * Declares an empty public adapter class with no members.
 */
package com.ralsario.jz.ayi.adapter;

public class BaseRecyclerAdapter {
}
