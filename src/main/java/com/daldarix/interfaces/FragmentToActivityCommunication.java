package com.daldarix.interfaces;

/**
 * Lets a fragment report which fragment is showing and the screen title to display.
 */
public interface FragmentToActivityCommunication {

    void whichFragmentChange(String whichFragment, String screenTitle);
}
