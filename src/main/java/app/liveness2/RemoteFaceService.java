/*
 * Implements FaceApi by turning each call into a CropParams whose type numbers line up with the
 * paths ApiRequestHandler.buildRequest picks, for example 10 lists groups and 17 searches. value
 * carries ids for the path, name the JSON body, and minValue and maxValue the page and size. Reads
 * go through a RequestSender built from an integer and the transport, which answers the
 * ResultHandler. Writes that return no data call transport.onError directly, and a static helper
 * turns its ValidationResult into onSuccess(null) or onFailure. transport stays null until
 * setTransport is called.
 */
package app.liveness2;

import completion.ResultHandler;
import app.liveness.AppServices;
import app.liveness.FaceApi;
import requests.GroupEditRequest;
import requests.ImageUpload;
import requests.SearchRequest;
import database.PersonGroup;
import database.Person;
import org.json.JSONObject;

public final class RemoteFaceService
implements FaceApi {
    public DetectionCallback transport;

    /**
     * Each of the six result helpers maps the result the same way: valid gives onSuccess(null),
     * otherwise onFailure with getDescription().
     */
    public static void onDeleteGroupResult(ResultHandler callback, ValidationResult result) {
        if (result.valid) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(result.getDescription());
        }
    }

    public static void onDeletePersonResult(ResultHandler callback, ValidationResult result) {
        if (!result.valid) {
            callback.onFailure(result.getDescription());
            return;
        }
        callback.onSuccess(null);
    }

    public static void onDeleteImageResult(ResultHandler callback, ValidationResult result) {
        if (!result.valid) {
            callback.onFailure(result.getDescription());
            return;
        }
        callback.onSuccess(null);
    }

    public static void onAddPersonsToGroupResult(ResultHandler callback, ValidationResult result) {
        if (result.valid) {
            callback.onSuccess(null);
            return;
        }
        callback.onFailure(result.getDescription());
    }

    public static void onUpdateGroupResult(ResultHandler callback, ValidationResult result) {
        if (result.valid) {
            callback.onSuccess(null);
            return;
        }
        callback.onFailure(result.getDescription());
    }

    public static void onUpdatePersonResult(ResultHandler callback, ValidationResult result) {
        if (!result.valid) {
            callback.onFailure(result.getDescription());
            return;
        }
        callback.onSuccess(null);
    }

    public final void setTransport(RequestBuilder2 requestBuilder2) {
        this.transport = requestBuilder2;
    }

    /**
     * Leaves minValue and maxValue null, so no paging query is added; group-list reads use
     * RequestSender code 4, while single-group reads and createGroup use 5.
     */
    @Override
    public final void getAllGroups(ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 10;
        new RequestSender(4, this.transport).send(object, callback);
    }

    /**
     * page goes to minValue and size to maxValue, and both must be set for the query string to
     * appear.
     */
    @Override
    public final void getGroups(int page, int size, ResultHandler callback) {
        CropParams cropParams = new CropParams();
        cropParams.type = 10;
        cropParams.minValue = page;
        cropParams.maxValue = size;
        new RequestSender(4, this.transport).send(cropParams, callback);
    }

    @Override
    public final void getGroup(String groupId, ResultHandler callback) {
        CropParams cropParams = new CropParams();
        cropParams.type = 15;
        cropParams.value = groupId;
        new RequestSender(5, this.transport).send(cropParams, callback);
    }

    @Override
    public final void getAllPersonGroups(String personId, ResultHandler callback) {
        CropParams cropParams = new CropParams();
        cropParams.type = 9;
        cropParams.value = personId;
        new RequestSender(4, this.transport).send(cropParams, callback);
    }

    @Override
    public final void getPersonGroups(String personId, int page, int size, ResultHandler callback) {
        CropParams cropParams = new CropParams();
        cropParams.type = 9;
        cropParams.value = personId;
        cropParams.minValue = page;
        cropParams.maxValue = size;
        new RequestSender(4, this.transport).send(cropParams, callback);
    }

    /**
     * No value is set, so the path is /api/groups with the built group JSON as the POST body.
     */
    @Override
    public final void createGroup(String name, JSONObject metadata, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 12;
        // The body is the JSON from PersonGroup.Builder, sent as the POST body for type 12.
        object.name = new PersonGroup.Builder().setName(name).setPayload(metadata).build();
        new RequestSender(5, this.transport).send(object, callback);
    }

    /**
     * The group id fills the path and its payload becomes the PUT body; the outcome reaches the
     * callback through onUpdateGroupResult.
     */
    @Override
    public final void updateGroup(PersonGroup groupRequest, ResultHandler callback) {
        CropParams object = new CropParams();
        object.value = groupRequest.getId();
        object.type = 13;
        object.name = groupRequest.getPayload();
        this.transport.onError(object, result -> onUpdateGroupResult(callback, result));
    }

    @Override
    public final void deleteGroup(String groupId, ResultHandler callback) {
        CropParams object = new CropParams();
        object.value = groupId;
        object.type = 14;
        this.transport.onError(object, result -> onDeleteGroupResult(callback, result));
    }

    /**
     * Posts the Person.Builder JSON to /api/persons through RequestSender code 0, the same code
     * getPerson uses.
     */
    @Override
    public final void createPerson(String name, JSONObject metadata, String[] values, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 2;
        object.name = new Person.Builder().setName(name).setPayload(metadata).build();
        new RequestSender(0, this.transport).send(object, callback);
    }

    /**
     * Sends the person's payload as a PUT to /api/persons/{id}.
     */
    @Override
    public final void updatePerson(Person personRequest, ResultHandler callback) {
        CropParams object = new CropParams();
        object.value = personRequest.getId();
        object.type = 3;
        object.name = personRequest.getPayload();
        this.transport.onError(object, result -> onUpdatePersonResult(callback, result));
    }

    @Override
    public final void getPerson(String personId, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 1;
        object.value = personId;
        new RequestSender(0, this.transport).send(object, callback);
    }

    @Override
    public final void deletePerson(String personId, ResultHandler callback) {
        CropParams object = new CropParams();
        object.value = personId;
        object.type = 4;
        this.transport.onError(object, result -> onDeletePersonResult(callback, result));
    }

    /**
     * A null imageData leaves name null. Otherwise the body is {"image": data}; if reading or
     * putting the data throws, the error is logged and the body sent is {}.
     */
    @Override
    public final void addPersonImage(String personId, ImageUpload imageData, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 6;
        object.value = personId;
        if (imageData != null) {
            JSONObject imageJson = new JSONObject();
            try {
                imageJson.put("image", imageData.getData());
            }
            catch (Exception exception) {
                AppServices.getInstance().logger.error(exception);
            }
            object.name = imageJson.toString();
        }
        new RequestSender(3, this.transport).send(object, callback);
    }

    /**
     * Paging is optional per call: getAllPersonImages uses the same type 5 and RequestSender code
     * 2 without bounds.
     */
    @Override
    public final void getPersonImages(String personId, int page, int size, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 5;
        object.value = personId;
        object.maxValue = size;
        object.minValue = page;
        new RequestSender(2, this.transport).send(object, callback);
    }

    @Override
    public final void getAllPersonImages(String personId, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 5;
        object.value = personId;
        new RequestSender(2, this.transport).send(object, callback);
    }

    /**
     * The two ids are joined with an underscore, so personId p1 and imageId i9 give value p1_i9,
     * which buildRequest splits back into /api/persons/p1/images/i9.
     */
    @Override
    public final void getPersonImage(String personId, String imageId, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 7;
        object.value = personId + "_" + imageId;
        new RequestSender(7, this.transport).send(object, callback);
    }

    /**
     * Uses the same underscore encoding as getPersonImage, but as a DELETE whose outcome goes
     * through onDeleteImageResult.
     */
    @Override
    public final void deletePersonImage(String personId, String imageId, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 8;
        object.value = personId + "_" + imageId;
        this.transport.onError(object, result -> onDeleteImageResult(callback, result));
    }

    /**
     * The payload's data becomes the PUT body for /api/groups/{id}/persons.
     */
    @Override
    public final void editGroupPersons(String groupId, GroupEditRequest groupPayload, ResultHandler callback) {
        CropParams object = new CropParams();
        object.value = groupId;
        object.type = 16;
        object.name = groupPayload.getData();
        this.transport.onError(object, result -> onAddPersonsToGroupResult(callback, result));
    }

    /**
     * Group-member reads use RequestSender code 1 with or without paging.
     */
    @Override
    public final void getAllGroupPersons(String groupId, ResultHandler callback) {
        CropParams object = new CropParams();
        object.type = 11;
        object.value = groupId;
        new RequestSender(1, this.transport).send(object, callback);
    }

    @Override
    public final void getGroupPersons(String groupId, int page, int size, ResultHandler callback) {
        CropParams cropParams = new CropParams();
        cropParams.type = 11;
        cropParams.value = groupId;
        cropParams.minValue = page;
        cropParams.maxValue = size;
        new RequestSender(1, this.transport).send(cropParams, callback);
    }

    /**
     * A null request returns at once without calling the callback, so the caller gets no answer.
     */
    @Override
    public final void searchPerson(SearchRequest searchRequest, ResultHandler callback) {
        if (searchRequest == null) {
            return;
        }
        CropParams cropParams = new CropParams();
        cropParams.type = 17;
        cropParams.name = searchRequest.getQuery();
        new RequestSender(6, this.transport).send(cropParams, callback);
    }
}
