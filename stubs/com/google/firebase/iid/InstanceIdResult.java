// Stand-in for Firebase instance id (the push service does not run here): the token result.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
