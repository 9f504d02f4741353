// Stand-in for the statistics service's upload option: a numbered option and its value.
package com.cs.statistic.beans;

public class OptionBean {
    private final int mOption;
    private final boolean mValue;

    public OptionBean(int option, boolean value) {
        mOption = option;
        mValue = value;
    }

    @Override
    public String toString() {
        return mOption + "=" + mValue;
    }
}
