// Stand-in for the sabres local ORM (com.sabres, not served): the result of
// SabresQuery.findInBackground, given on the main thread.
package com.sabres;

import java.util.List;

public interface FindCallback<T extends SabresObject> {

    void done(List<T> list, SabresException e);
}
