/*
 * Stand-in for Firebase instance id (com.google.firebase.iid), which can't get a token here
 * without Google's servers: the result that carries this device's token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
