/*
 * Plain public fields for one supervision record: message id and text, date, teacher, class,
 * score, and the students' names and count.
 */
package com.briretix.tiantong.teacher.bean;

public class SuperviseMessageBean {
    public int messageId;
    public String messageContent;
    public String superviseDate;
    public String superviseTeacher;
    public String badStudents;
    public int score;
    public int classId;
    public String className;
    public int badStudentsNum;
    public int speedEd;
    public String badStudentName;
}
