/*
 * Mutable record of one question and its answer, with a bg flag and an index; unlike most beans
 * here it has setters, so callers build and edit it in place.
 */
package com.fentavo.commonlibrary.bean;

public class ToMeBean {
    private int id;
    private int questionId;
    private String question;
    private String answer;
    private boolean bg;
    private int index;

    /**
     * There is no getter for id in this class, so outside code can only write it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * A plain flag with no logic attached; what it changes is up to the code that reads it.
     */
    public boolean isBg() {
        return bg;
    }

    public void setBg(boolean bg) {
        this.bg = bg;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
