/*
 * Holds a syllabus id and display name, set by the constructor or mapped by Gson from the "id" and
 * "name" keys; CustomSyllabusSpineerAdapter shows getName in each row.
 */
package app.example.collagesoftware.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A syllabus pattern of the question papers.
 */
public class SyllabusClass implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public SyllabusClass(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
