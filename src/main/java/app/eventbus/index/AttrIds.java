/*
 * Holds seven groups of constant integer ids as public static arrays, attrIdsA through attrIdsG.
 * Because they are arrays, final fixes only the references; any code that reaches them can still
 * change their contents.
 */
package app.eventbus.index;

public final class AttrIds {

    public static final int[] attrIdsA = {2130968657, 2130968658
    };
    public static final int[] attrIdsB = {2130969864, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060
    };
    public static final int[] attrIdsC = {2130968817, 2130970366
    };
    public static final int[] attrIdsD = {2130968684, 2130968685, 2130968686, 2130969133, 2130969134, 2130969185, 2130969409, 2130969410, 2130969457, 2130969463, 2130969464, 2130969874, 2130969924, 2130969925, 2130969926, 2130970371, 2130970372
    };
    public static final int[] attrIdsE = {2130968668, 2130968669, 2130969061, 2130969129, 2130969130, 2130969131, 2130969132, 2130969818, 2130969853, 2130969855, 2130970416
    };
    public static final int[] attrIdsF = {2130969958, 2130969959, 2130969960, 2130969961, 2130969962
    };
    public static final int[] attrIdsG = {2130969113, 2130969157
    };
}
