package com.ralsario.jz.ayi.fragment;

public interface FragmentRefushListener {

    /**
     * Single callback that receives a tab tag; implementers decide what gets switched.
     */
    public void setSwitchFragment(String tag);
}
