package com.briretix.tiantong.teacher.bean.Request;

import com.briretix.tiantong.teacher.bean.Student;

import java.util.List;

/**
 * Body of teacher/message/insertMessage: the text sent by one teacher to the chosen students.
 */
public class MessageRequest {
    public List<Student> students;
    public String message;
    public String teacherId;

    /**
     * The list is kept as passed, not copied, so later changes to it reach the request.
     */
    public MessageRequest(List<Student> students, String message, String teacherId) {
        this.students = students;
        this.message = message;
        this.teacherId = teacherId;
    }
}
