package com.ralsario.jz.ayi.fragment;

public interface FragmentRefushListener {

    /**
     * Single callback that receives a time string; implementers decide what gets switched.
     */
    public void setSwitchFragment(String time);
}
