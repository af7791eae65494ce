// Stand-in for XUI's DefaultSearchFilter (com.xuexiang:xui, not served): decides whether a suggestion
// matches what was typed; by default a case-insensitive prefix match.
package com.xuexiang.xui.widget.searchview;

public class DefaultSearchFilter {
    public boolean filter(String item, String constraint) {
        return item.toLowerCase().startsWith(constraint.toLowerCase());
    }
}
