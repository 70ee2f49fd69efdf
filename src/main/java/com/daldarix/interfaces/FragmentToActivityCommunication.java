package com.daldarix.interfaces;

/**
 * Lets a fragment ask its activity for another screen: which one, and the data it needs (a tile's code, a hotel id or the route request as JSON).
 */
public interface FragmentToActivityCommunication {

    void whichFragmentChange(String whichFragment, String data);
}
