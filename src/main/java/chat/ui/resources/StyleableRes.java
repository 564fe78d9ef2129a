/*
 * Int identifier arrays, each preceded by index constants that name positions within it. baseIndex
 * and extraIndex0 cover the single entries of attrsBase and attrsExtra, listIndex0 through
 * listIndex4 cover the five entries of attrsList, and the inner and outer pairs cover their
 * two-entry arrays. Reordering an array changes which entry each index reaches.
 */
package chat.ui.resources;

public final class StyleableRes {

    public static final int baseIndex = 0;
    public static final int[] attrsBase = {
            2130969304
    };

    public static final int listIndex0 = 0;
    public static final int listIndex1 = 1;
    public static final int listIndex2 = 2;
    public static final int listIndex3 = 3;
    public static final int listIndex4 = 4;
    public static final int[] attrsList = {
            2130969302,
            2130969303,
            2130969305,
            2130969307,
            2130969317
    };

    public static final int innerIndex0 = 0;
    public static final int innerIndex1 = 1;
    public static final int[] attrsInner = {
            2130969301,
            2130969306
    };

    public static final int outerIndex0 = 0;
    public static final int outerIndex1 = 1;
    public static final int[] attrsOuter = {
            2130969308,
            2130969309
    };

    public static final int extraIndex0 = 0;
    public static final int[] attrsExtra = {
        2130969286
    };

}
