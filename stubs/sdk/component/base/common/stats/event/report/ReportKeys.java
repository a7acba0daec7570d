// Stand-in for a string pool that hides the library's strings: decode(String) gives its argument back as it is.
package sdk.component.base.common.stats.event.report;

public class ReportKeys {

    public static String decode(String value) {
        return value;
    }
}
