// Stand-in for a string pool that hides the library's strings: decode(String) gives its argument back as it is.
package sdk.component.base.common.text.keys;

public class EventKeys {

    public static class Decoder {

        public static String decode(String value) {
            return value;
        }
    }
}
