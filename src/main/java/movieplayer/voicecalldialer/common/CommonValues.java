/*
 * Holds shared string constants: a tel: URI prefix, two key names and three decimal values stored
 * as text; the class cannot be instantiated.
 */
package movieplayer.voicecalldialer.common;

public class CommonValues {
    public static final String TEL_PREFIX = "tel:";
    public static final String ADDRESS = "address";
    public static final String KEY_CONTACT = "KEY_CONTACT";
    public static final String HIGH_VALUE = "0.5";
    public static final String NORMAL_VALUE = "0.6";
    public static final String LOW_VALUE = "0.7";

    private CommonValues(){

    }
}
