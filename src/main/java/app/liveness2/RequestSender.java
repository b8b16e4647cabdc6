/*
 * Turns a face database request into a typed result. send hands the request to the transport, and
 * the reply callback either reports the transport's failure or parses the body according to kind.
 * Parse errors are reported through the same failure path, so each reply ends in exactly one call:
 * onFailure or onSuccess.
 */
package app.liveness2;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import completion.ResultHandler;
import database.PagedItems;
import database.Person;
import database.PersonGroup;
import database.PersonImage;
import database.PersonMatch;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one face database request through the transport and hands the reply, read as its kind,
 * to the handler: 0 person, 1 page of persons, 2 page of images, 3 image, 4 page of groups,
 * 5 group, 6 search matches, 7 image bytes (base64 in the reply).
 */
public final class RequestSender {
    public final int kind;
    public final DetectionCallback transport;

    public RequestSender(int kind, DetectionCallback transport) {
        this.kind = kind;
        this.transport = transport;
    }

    /**
     * The request goes through transport.onError together with a reply lambda. An invalid reply
     * stops at onFailure with its description, before any parsing.
     */
    public void send(CropParams request, ResultHandler callback) {
        transport.onError(request, result -> {
            if (!result.valid) {
                callback.onFailure(result.getDescription());
                return;
            }
            Object value;
            try {
                value = read(result.title);
            } catch (Exception e) {
                // Any exception from read, such as a missing field or bad base64, becomes
                // onFailure, with the exception's message after the prefix.
                callback.onFailure("Invalid response: " + e.getMessage());
                return;
            }
            callback.onSuccess(value);
        });
    }

    private Object read(String body) throws Exception {
        switch (kind) {
            case 0:
                return Person.fromJson(new JSONObject(body));
            case 3:
                return PersonImage.fromJson(new JSONObject(body));
            case 5:
                return PersonGroup.fromJson(new JSONObject(body));
            case 6: {
                JSONArray items = new JSONObject(body).getJSONArray("results");
                List<PersonMatch> matches = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) matches.add(PersonMatch.fromJson(items.getJSONObject(i)));
                return matches;
            }
            case 7:
                return Base64.decode(body, Base64.DEFAULT);
            // Kinds 1, 2 and 4 land here, and so does any other number. Kind 1 reads persons, kind
            // 2 reads images, and every other kind reads groups. A missing page or totalPages
            // defaults to 1, so an unpaged reply reads as page 1 of 1.
            default: {
                JSONObject page = new JSONObject(body);
                JSONArray items = page.getJSONArray("items");
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    list.add(kind == 1 ? Person.fromJson(item) : kind == 2 ? PersonImage.fromJson(item) : PersonGroup.fromJson(item));
                }
                return new PagedItems<>(list, page.optInt("page", 1), page.optInt("totalPages", 1));
            }
        }
    }
}
