// Stand-in for the rcw popup library (not served by any registry): only the members the app calls.
package com.rcw.popup;

import java.util.List;

/** One filter group of {@link FlowPopupWindow}: its name, its options and the option now chosen. */
public class FilterBean {

    private final String typeName;
    private TableMode selected;
    private final List<TableMode> tabs;

    public FilterBean(String typeName, TableMode selected, List<TableMode> tabs) {
        this.typeName = typeName;
        this.selected = selected;
        this.tabs = tabs;
    }

    public String getTypeName() {
        return typeName;
    }

    public TableMode getSelected() {
        return selected;
    }

    public void setSelected(TableMode selected) {
        this.selected = selected;
    }

    public List<TableMode> getTabs() {
        return tabs;
    }

    public static class TableMode {
        private final String name;

        public TableMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
