package com.briretix.tiantong.teacher.bean;

/**
 * One student of a class in the teacher's class list; checked is the pick state on the choose
 * screen. Two students are the same when their ids are.
 */
public class Student {
    private String studentId;
    private String studentName;
    private boolean checked;

    public String getStudentName() {
        return studentName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // A student with a null id equals nothing, itself included, so contains or remove never
        // finds it.
        return o instanceof Student && studentId != null && studentId.equals(((Student) o).studentId);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same id gives the same hash.
        return studentId == null ? 0 : studentId.hashCode();
    }
}
