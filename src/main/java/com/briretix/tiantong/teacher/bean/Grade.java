package com.briretix.tiantong.teacher.bean;

import java.util.List;

/**
 * One class of the teacher with its students; checked means the whole class is picked.
 */
public class Grade {
    private String className;
    private List<Student> list;
    private boolean checked;

    public String getClassName() {
        return className;
    }

    public List<Student> getList() {
        return list;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets only the class flag; the checked state of each student in list is left unchanged.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
