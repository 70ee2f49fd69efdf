package com.daldarix.beans;

/**
 * Whether one row of a list is checked.
 */
public class CheckBoxBean {

    private boolean checked;

    public CheckBoxBean(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
