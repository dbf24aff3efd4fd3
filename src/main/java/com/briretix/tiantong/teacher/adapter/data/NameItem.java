package com.briretix.tiantong.teacher.adapter.data;

/**
 * One row of MessageStudentAdapter: type 1 is a student name, type 2 the add button.
 */
public class NameItem {
    private final int type;
    private String name;

    /**
     * Defaults to type 1, a name row; the add-button row must be built with type 2.
     */
    public NameItem() {
        this(1);
    }

    public NameItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
