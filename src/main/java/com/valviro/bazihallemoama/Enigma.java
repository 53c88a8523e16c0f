/*
 * Holds one riddle's id, name, question, image and answer. All five are set once by the
 * constructor and are only read afterwards through getters.
 */
package com.valviro.bazihallemoama;

/**
 * One riddle: a row of the "content" table.
 */
public class Enigma {

    private int id;
    private String name;
    private String question;
    private String image;
    private String answer;

    public Enigma(int id, String name, String question, String image, String answer) {
        this.id = id;
        this.name = name;
        this.question = question;
        this.image = image;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the name field; no separate title is stored.
     */
    public String getTitle() {
        return name;
    }

    public String getQuestion() {
        return question;
    }

    public String getImage() {
        return image;
    }

    public String getAnswer() {
        return answer;
    }
}
