/*
 * Holds four fixed int constants, named as status icon ids.
 */
package com.ralnevio.documentreader.api;

public final class StatusIconIds {
    public final static int iconIdFirst = 2131361854;

    public final static int iconIdSecond = 2131361856;

    public final static int iconIdThird = 2131361857;

    public final static int iconIdFourth = 2131361858;

}
