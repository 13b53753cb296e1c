/*
 * Lazily creates one shared SharePres on the first call; the synchronized getter keeps two
 * concurrent first calls from each building one.
 */
package com.tools.share;

public class SharePresSingle {

    private SharePresSingle() {
        super();
    }

    private static SharePres instance = null;

    public synchronized static SharePres getInstance() {
        if (instance == null)
            instance = new SharePres();
        return instance;
    }

}
