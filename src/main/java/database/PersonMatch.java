/*
 * Pairs a person, parsed from the same search-hit JSON, with the matching image id and the
 * similarity.
 */
package database;

import org.json.JSONObject;

/**
 * A person found by a search, with the similarity of the best of its images.
 */
public class PersonMatch {
    public final Person person;
    public final String imageId;
    public final float similarity;

    public PersonMatch(Person person, String imageId, float similarity) {
        this.person = person;
        this.imageId = imageId;
        this.similarity = similarity;
    }

    public static PersonMatch fromJson(JSONObject json) {
        // The person fields are read from the hit object itself; a missing or non-numeric
        // similarity gives NaN from optDouble.
        return new PersonMatch(Person.fromJson(json), json.optString("imageId", null), (float) json.optDouble("similarity"));
    }

    public Person getPerson() {
        return person;
    }

    public float getSimilarity() {
        return similarity;
    }
}
